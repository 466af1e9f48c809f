/*
 * Decides whether the running device is a tablet, using checks for each brand. Depending on the
 * check, it reads the "ro.build.characteristics" property through reflection or
 * SystemPropertyReader, asks PackageManager for a system feature, or matches substrings of
 * Build.BRAND, MODEL, PRODUCT or ID. Several checks store their answer in a static Boolean field,
 * where null means not yet computed, and later calls return the stored value without checking
 * again. isHuaweiPad can hand off to isHonorPad when a gray switch is on, and the large-screen and
 * embedding helpers combine a gray brand list with PadManager.isPadByBrand. isPadByConfig compares
 * the screen Configuration with thresholds from a remote JSON config, and reportPadScreenParam
 * sends the same screen values to statistics.
 */
package com.alibaba.android.dingtalkbase.pad;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.PhoneDeviceUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ExceptionTracer;
import unnamed.ServiceLocator;
import unnamed.SystemPropertyReader;

public class PadDeviceUtils {
    public static final String TAG = "PadDeviceUtil";
    public static final String PAD_PARAM_CONFIG_KEY = "pad_device_param_android";
    /**
     * Each of these stores one tablet answer: null means not yet computed, and the matching
     * is...Pad method fills it on first use. They are public and non-final, so code outside this
     * class can preset or clear them.
     */
    public static Boolean iflytekTabletCache = null;
    public static Boolean lenovoTabletCache = null;
    public static Boolean onePlusTabletCache = null;
    public static Boolean samsungTabletCache = null;
    public static Boolean oppoTabletCache = null;
    public static Boolean allwinnerCache = null;
    public static Boolean eebbkCache = null;
    public static Boolean huaweiTabletCache = null;
    public static Boolean honorTabletCache = null;

    //小米
    public static final String BRAND_XIAOMI = "xiaomi";
    //全志科技
    public static final String BRAND_ALLWINNER = "allwinner";
    /**
     * isEebbkPad and isAllwinnerPad compare these with equals against lowercased BRAND and
     * MANUFACTURER, and the other checks use contains on lowercased Build.BRAND, so every BRAND_
     * value must stay lowercase to match.
     */
    public static final String BRAND_EEBBK = "eebbk";
    //三星
    public static final String BRAND_SAMSUNG = "samsung";
    //华为
    public static final String BRAND_HUAWEI = "huawei";
    //荣耀
    public static final String BRAND_HONOR = "honor";
    //联想
    public static final String BRAND_LENOVO = "lenovo";
    //科大讯飞
    public static final String BRAND_IFLYTEK = "iflytek";
    public static final String BRAND_YOUXUEPAI = "youxuepai";
    //欧珀：
    public static final String BRAND_OPPO = "oppo";
    //维沃：
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_READBOY = "readboy";
    public static final String BRAND_REALME = "realme";
    //希沃
    public static final String BRAND_SEEWO = "seewo";
    public static final String BRAND_REDMI = "redmi";
    public static final String BRAND_271BAY = "271bay";
    public static final String BRAND_ROKID = "rokid";
    public static final String BRAND_ONEPLUS = "oneplus";
    public static final String BRAND_ALPS = "alps";
    public static final String BRAND_ZYB = "zyb";
    //小度
    public static final String BRAND_XIAODU = "xiaodu";
    public static final String BRAND_YCXQ = "ycxq";
    public static final String BRAND_KORIDY = "koridy";

    /**
     * huawei pad model
     */
    public static PhoneDeviceUtil.Phone getHuaweiPadModels(){
        // Builds a new Phone on each call and adds a fixed list of model strings to its models
        // list.
        PhoneDeviceUtil.Phone huaweiPhones = new PhoneDeviceUtil.Phone();

        ArrayList<String> models = new ArrayList<>();
        models.add("HWSCM");
        models.add("HWVRD");
        models.add("HWMRX");
        models.add("HWBAH3");
        models.add("HWBZT3");
        models.add("HWBAH3-H");
        models.add("HWKRJ");
        models.add("JDN-W09");

        huaweiPhones.models.addAll(models);

        return huaweiPhones;
    }

    /**
     * xiaomi pad device list
     */
    public static PhoneDeviceUtil.Phone getXiaomiPadModels(){
        PhoneDeviceUtil.Phone mXiaomiPhones = new PhoneDeviceUtil.Phone();

        ArrayList<String> models = new ArrayList<>();
        models.add("MI PAD 4");
        models.add("MI PAD 4 PLUS");
        models.add("MI PAD 3");
        mXiaomiPhones.models.addAll(models);

        return mXiaomiPhones;
    }


    public static boolean isHuaweiPad() {
        // Three sources are tried in order: the vendor SystemPropertiesEx property, then the
        // vendor pad system feature if the answer is still null, then isHonorPad behind the gray
        // switch if the answer is not true. Devices of other brands skip all three and cache false
        // below.
        if (huaweiTabletCache == null) {
            if (DDRomUtils.isHuaweiBrand()) {
                try {
                    Class<?> clsTemp = Class.forName("com.huawei.android.os.SystemPropertiesEx");
                    Method methodGet = clsTemp.getMethod("get", String.class, String.class);
                    // The reflective get runs on a new instance. Any failure, such as a missing
                    // class or method, is swallowed and leaves the cache null, so the feature
                    // check still runs.
                    Object obj = clsTemp.newInstance();
                    String result = (String) methodGet.invoke(obj, "ro.build.characteristics", "");
                    if ("tablet".equals(result)) {
                        huaweiTabletCache = true;
                    }
                } catch (Throwable e) {
                }
                // hasSystemFeature gives a definite true or false, so the cache stays null after
                // this only if reaching PackageManager threw.
                if (huaweiTabletCache == null) {
                    try {
                        PackageManager pm = ServiceLocator.getInstance().getApplication().getPackageManager();
                        huaweiTabletCache = pm.hasSystemFeature("com.huawei.software.features.pad");
                    } catch (Throwable t) {
                    }
                }
                //华为也开启判荣耀开始
                if (BaseGrayUtil.isHonorTabletJudgeEnabled()) {
                    // Applies only when the answer so far is not true. isHonorPad returns false
                    // when DDRomUtils.isHonor() is false, so this cannot turn the answer true for
                    // other brands.
                    if (!ConvertVoUtil.convertBoolean(huaweiTabletCache)) {
                        huaweiTabletCache = isHonorPad();
                    }
                }
                //华为也开启判荣耀结束
            }
        }
        // Gives the unboxing return a non-null value when every lookup failed. From then on the
        // false answer is cached.
        if (huaweiTabletCache == null) {
            huaweiTabletCache = false;
        }

        return huaweiTabletCache;
    }

    public static boolean isLenovoPad() {
        if (lenovoTabletCache != null) {
            return lenovoTabletCache;
        }
        // A device of another brand returns false without caching, so isLenovo is asked again on
        // every call.
        if (!DDRomUtils.isLenovo()) {
            return false;
        }
        String productName = android.os.Build.PRODUCT;
        TraceUtils.trace("PadUtil", "lenovo tablet, product value is " + productName.trim().toLowerCase());
        // PRODUCT is trimmed and lowercased before the three prefix checks, so " LenovoTB_X1 "
        // becomes "lenovotb_x1" and matches.
        lenovoTabletCache = productName.trim().toLowerCase().contains("lenovotb") || productName.trim().toLowerCase().contains("lenovoyt")
                || productName.trim().toLowerCase().contains("lenovo+tb");
        if (lenovoTabletCache) return lenovoTabletCache;
        // fall back to the build characteristics property
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String value = (String) get.invoke(c, "ro.build.characteristics");
            TraceUtils.trace("PadUtil", "PadDeviceUtil",  "lenovo pad get characteristics success " + value);
            // This uses contains rather than equals, so a multi-valued string such as
            // "tablet,nosdcard" also counts. A reflective failure above caches false instead.
            lenovoTabletCache = !TextUtils.isEmpty(value) && value.contains("tablet");
        } catch (Throwable t) {
            ExceptionTracer.traceException(t, new StringBuilder("lenovo pad get characteristics failed "), "PadUtil", "PadDeviceUtil");
            lenovoTabletCache = false;
        }
        return lenovoTabletCache;
    }

    public static boolean isIflytekPad() {
        if (iflytekTabletCache != null) {
            return iflytekTabletCache;
        }
        // This reads Build.MODEL and has no brand pre-check, so it runs once on every device and
        // caches its answer.
        String productName = android.os.Build.MODEL;
        TraceUtils.trace("pad","PadDeviceUtil", "iflytek tablet, model value is " + productName.trim().toLowerCase());
        iflytekTabletCache = productName.trim().toLowerCase().contains("iflytekainote");
        return iflytekTabletCache;
    }

    public static boolean isOppoPad() {
        if (oppoTabletCache != null) {
            return oppoTabletCache;
        }

        try {
            // The answer is cached only when this call succeeds. If appContext access throws, the
            // cache stays null, the method returns false, and the next call tries again.
            oppoTabletCache = ContextUtils.appContext.getPackageManager().hasSystemFeature("oplus.hardware.type.tablet");
            TraceUtils.trace("pad","PadDeviceUtil", "is oppo pad? " + oppoTabletCache);
        } catch (Exception e) {
            TraceUtils.trace("pad","PadDeviceUtil", "get vivo device type failed: " + e);
        }

        return oppoTabletCache != null && oppoTabletCache;
    }

    public static boolean isSupiPad() {
        // Not cached: a prefix test on the lowercased Build.ID.
        return android.os.Build.ID.toLowerCase().startsWith("supi.ts.");
    }

    public static boolean isReadboyDevice(){
        // Not cached: a prefix test on the lowercased Build.MODEL, where the trailing underscore
        // is part of the prefix.
        return android.os.Build.MODEL.toLowerCase().startsWith("readboy_");
    }

    public static boolean isSamsungPad() {
        if (samsungTabletCache != null) {
            return samsungTabletCache;
        }

        // A device of another brand returns false without caching, so the brand check repeats on
        // each call.
        if (!DDRomUtils.isSamsung()) {
            return false;
        }

        try {
            // The first read goes through SystemPropertyReader. If it throws, false is cached,
            // which lets the reflective read below run as a second attempt.
            String result = SystemPropertyReader.get("ro.build.characteristics");
            samsungTabletCache = result != null && result.contains("tablet");
        } catch (Throwable t) {
            ExceptionTracer.traceException(t, new StringBuilder("samsung pad get characteristics case 1 failed "), "dingtalkbase", "PadDeviceUtil");
            samsungTabletCache = false;
        }

        // Only a true answer returns early. A false answer falls through to the reflective read,
        // which overwrites the cache on success and keeps the earlier false on failure, so the
        // return below never unboxes null.
        if (samsungTabletCache) {
            return samsungTabletCache;
        }

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // The receiver is null because SystemProperties.get is static.
            String result = (String)get.invoke(null, "ro.build.characteristics");
            samsungTabletCache = result != null && result.contains("tablet");
        } catch (Throwable t) {
            ExceptionTracer.traceException(t, new StringBuilder("samsung pad get characteristics case 2 failed "), "dingtalkbase", "PadDeviceUtil");
        }
        return samsungTabletCache;
    }

    @SuppressLint("PrivateApi")
    public static boolean isXiaomiPad() {
        // Not cached: every call checks the brand again and reads the property through reflection,
        // and any failure returns false.
        boolean isXiaomiDevice = DDRomUtils.isXiaomi() || DDRomUtils.isRedmi();
        if (!isXiaomiDevice) {
            return false;
        }

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String result = (String)get.invoke(null, "ro.build.characteristics");
            return result != null && result.contains("tablet");
        } catch (Throwable t) {
            ExceptionTracer.traceException(t, new StringBuilder("xiaomi pad get characteristics failed"), "dingtalkbase", "PadDeviceUtil");
            return false;
        }
    }

    public static boolean isVivoPad() {
        try {
            // If the FtDeviceInfo class or its getDeviceType method is absent, the exception is
            // caught and the method returns false. An empty type also returns false, and nothing
            // is cached.
            Class<?> vivoDeviceInfoClazz = Class.forName("android.util.FtDeviceInfo");
            Method deviceType = vivoDeviceInfoClazz.getMethod("getDeviceType");
            String type = (String) deviceType.invoke(vivoDeviceInfoClazz);
            if (!TextUtils.isEmpty(type)) {
                TraceUtils.trace("pad","PadDeviceUtil", "vivo device type is " + type);
                return type.toLowerCase().contains("tablet");
            }
        } catch (Exception e) {
            TraceUtils.trace("pad","PadDeviceUtil", "get vivo device type failed, error msg is " + e.getMessage());
        }
        return false;
    }

    public static boolean isOnePlusPad() {
        if (onePlusTabletCache != null) {
            return onePlusTabletCache;
        }

        // There is no brand pre-check, so a device of any brand whose characteristics contain
        // "tablet" caches true here.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String result = (String)get.invoke(c, "ro.build.characteristics");
            onePlusTabletCache = !TextUtils.isEmpty(result) && result.contains("tablet");
        } catch (Throwable t) {
            ExceptionTracer.traceException(t, new StringBuilder("OnePlus pad get characteristics failed"), "dingtalkbase", "PadDeviceUtil");
            onePlusTabletCache = false;
        }
        return onePlusTabletCache;
    }

    public static boolean isAlpsPad() {
        String model = Build.BRAND;
        boolean result = false;
        // Not cached: an empty brand leaves the result false, and otherwise a lowercased brand
        // containing "alps" gives true, so "ALPS" matches.
        if (TextUtils.isEmpty(model)) {
        } else if (model.toLowerCase().contains(BRAND_ALPS)) {
            result = true;
        }
        return result;
    }

    public static boolean isYouxuepaiPad() {
        String model = Build.BRAND;
        boolean result = false;
        if (TextUtils.isEmpty(model)) {
        } else if (model.toLowerCase().contains(BRAND_YOUXUEPAI)) {
            result = true;
        }
        return result;
    }

    public static boolean isAllwinnerPad() {
        if (allwinnerCache != null) {
            return allwinnerCache;
        }
        try {
            // This is an exact match on either BRAND or MANUFACTURER. Any exception, such as from
            // a null field, caches false.
            allwinnerCache = Build.BRAND.toLowerCase().equals(BRAND_ALLWINNER) || android.os.Build.MANUFACTURER.toLowerCase().equals(BRAND_ALLWINNER);
        } catch (Throwable t) {
            TraceUtils.trace("dingtalkbase","PadDeviceUtil", "allwinner pad get brand failed");
            allwinnerCache = false;
        }
        return allwinnerCache;
    }

    public static boolean isEebbkPad() {
        if (eebbkCache != null) {
            return eebbkCache;
        }
        try {
            // Same exact match as isAllwinnerPad, and any exception caches false without logging.
            eebbkCache = Build.BRAND.toLowerCase().equals(BRAND_EEBBK) || android.os.Build.MANUFACTURER.toLowerCase().equals(BRAND_EEBBK);
        } catch (Throwable t) {
            eebbkCache = false;
        }
        return eebbkCache;
    }

    /**
     * This and the brand checks after it are uncached substring tests on the lowercased
     * Build.BRAND, so a brand that merely contains the fragment also matches.
     */
    public static boolean isXiaoduPad() {
        String model = Build.BRAND;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains(BRAND_XIAODU);
    }

    public static boolean isKoridyPad() {
        String model = Build.BRAND;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains(BRAND_KORIDY);
    }

    public static boolean isYcxqPad() {
        String model = Build.BRAND;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains(BRAND_YCXQ);
    }

    public static boolean isZybPad() {
        String model = Build.BRAND;

        return !TextUtils.isEmpty(model) && model.toLowerCase().contains(BRAND_ZYB);

    }

    public static boolean isSeewoPad() {
        String model = Build.BRAND;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains(BRAND_SEEWO);

    }

    public static boolean is271BayPad() {
        String model = Build.BRAND;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains(BRAND_271BAY);
    }

    public static boolean isHonorPad() {
        if (honorTabletCache != null) {
            return honorTabletCache;
        }

        // Unlike isLenovoPad and isSamsungPad, a device of another brand caches false here, so
        // DDRomUtils.isHonor() runs only once while the cache holds.
        if (!DDRomUtils.isHonor()) {
            honorTabletCache = false;
            return honorTabletCache;
        }

        try {
            Class<?> clsTemp = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method methodGet = clsTemp.getMethod("get", String.class, String.class);
            Object obj = clsTemp.newInstance();
            String result = (String) methodGet.invoke(obj, "ro.build.characteristics", "");

            // This uses equals with "" as the default, so a missing property or a multi-valued
            // string such as "tablet,nosdcard" caches false.
            honorTabletCache = "tablet".equals(result);
        } catch (Throwable t) {
            t.printStackTrace();
            honorTabletCache = false;
        }
        return honorTabletCache;
    }

    /*
     * The pad categories of LargeScreenUtils' large-screen and activity-embedding choice: a pad (by
     * its brand's check, else the screen rules, as PadManager tells) whose brand stands in the
     * category's brand list in the gray settings (GUESS: the keys; see DDRomUtils' ROM categories).
     */
    public static boolean isLargeScreenPad() {
        return isListedPad("large_screen_pad_brands_android");
    }

    public static boolean isNativeEmbeddingPad() {
        return isListedPad("native_embedding_pad_brands_android");
    }

    public static boolean isSystemEmbeddingPad() {
        return isListedPad("system_embedding_pad_brands_android");
    }

    public static boolean isSdkEmbeddingPad() {
        return isListedPad("sdk_embedding_pad_brands_android");
    }

    public static boolean isDefaultEmbeddingPad() {
        return isListedPad("default_embedding_pad_brands_android");
    }

    private static boolean isListedPad(String brandListKey) {
        // The gray list lookup runs first, and because && short-circuits, PadManager.isPadByBrand
        // is called only when the brand is listed.
        return BaseGrayUtil.isBrandInList(brandListKey) && PadManager.isPadByBrand();
    }

    @Deprecated
    public static boolean isPadByConfig() {
        // The JSON thresholds come from the general module config. An empty value means there are
        // no rules, so the method returns false.
        String configVal = GaeaConfigInterface.Companion.getInstance().getConfig(
            Module.GENERAL.getValue(), PAD_PARAM_CONFIG_KEY, "", false);
        if (TextUtils.isEmpty(configVal)) {
            TraceUtils.trace("pad","PadDeviceUtil", "pad device param config is empty");
            return false;
        }
        boolean result = true;
        try {
            // result stays true unless parsing throws. Each failed rule returns false at once, so
            // a device that passes every rule, including an absent or empty blacklist, gets true.
            JSONObject jsonObject = new JSONObject(configVal);

            Configuration configuration = ContextUtils.appContext.getResources().getConfiguration();
            if (configuration == null) {
                TraceUtils.trace("pad","PadDeviceUtil", "configuration is null");
                return false;
            }

            // optInt gives 0 for a missing key. For dpi that lets any positive density pass, but a
            // missing max key makes every device fail that rule, so a config needs all three max
            // values.
            int configDpi = jsonObject.optInt("dpi", 0);
            int deviceDpi = configuration.densityDpi;
            if (deviceDpi <= configDpi) {
                TraceUtils.trace("pad","PadDeviceUtil",
                    String.format(Locale.getDefault(), "device density lower than config, device dpi is %d, config dpi is %d", deviceDpi, configDpi));
                return false;
            }

            int devLayoutSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            int minLayoutSize = jsonObject.optInt("layout_size_min", 0);
            int maxLayoutSize = jsonObject.optInt("layout_size_max", 0);
            // Both bounds are exclusive: with min 2 and max 4, only SCREENLAYOUT_SIZE_LARGE (3)
            // passes, while NORMAL (2) and XLARGE (4) fail.
            if (devLayoutSize <= minLayoutSize || devLayoutSize >= maxLayoutSize) {
                TraceUtils.trace("pad","PadDeviceUtil",
                    String.format(Locale.getDefault(), "screen layout size not within config, device screen size is %d, config size min is %d, max is %d", devLayoutSize,
                        minLayoutSize, maxLayoutSize));
                return false;
            }

            int hMin = jsonObject.optInt("height_min", 0);
            int hMax = jsonObject.optInt("height_max", 0);

            // Height is the longer side and width the shorter, so the rule does not depend on
            // orientation: a 1280x800 dp screen gives height 1280 and width 800 in either
            // rotation.
            int deviceHeight = Math.max(configuration.screenHeightDp, configuration.screenWidthDp);
            if (deviceHeight <= hMin || deviceHeight >= hMax) {
                TraceUtils.trace("pad","PadDeviceUtil",
                    String.format(Locale.getDefault(), "deviceHeight not within config, deviceHeight is %d, config height min is %d, max is %d", deviceHeight, hMin, hMax));
                return false;
            }

            int wMin = jsonObject.optInt("width_min", 0);
            int wMax = jsonObject.optInt("width_max", 0);

            int deviceWidth = Math.min(configuration.screenHeightDp, configuration.screenWidthDp);
            if (deviceWidth <= wMin || deviceWidth >= wMax) {
                TraceUtils.trace("pad","PadDeviceUtil",
                    String.format(Locale.getDefault(), "deviceWidth not within config, deviceWidth is %d, config width min is %d, max is %d", deviceWidth, wMin, wMax));
                return false;
            }

            JSONArray modelBlacklist = jsonObject.optJSONArray("model_blacklist");
            if (modelBlacklist != null && modelBlacklist.length() > 0) {
                for (int i = 0; i < modelBlacklist.length(); ++i) {
                    String blackModel = modelBlacklist.getString(i);
                    // This is a case-sensitive substring test on Build.MODEL, and the first listed
                    // entry found rejects the device.
                    if (Build.MODEL.contains(blackModel)) {
                        TraceUtils.trace("pad","PadDeviceUtil", "pad model in blacklist, model is " + blackModel);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON error, such as a config that is not an object, ends here with false.
            TraceUtils.trace("pad","PadDeviceUtil", "parse pad param json exception, msg: " + e.getMessage());
            result = false;
        }

        return result;
    }

    //平板设备参数埋点
    public static void reportPadScreenParam(String padType) {
        try {
            // Sends padType plus density, masked layout size and the raw dp height and width as
            // strings in the "pad_screen_param" event. Unlike isPadByConfig, height and width are
            // not sorted by length.
            Map<String, String> pad_screen_param = new HashMap<String, String>();
            pad_screen_param.put("device_type", padType);

            Configuration configuration = ContextUtils.appContext.getResources().getConfiguration();
            pad_screen_param.put("density_dpi", String.valueOf(configuration.densityDpi));
            pad_screen_param.put("layout_size", String.valueOf(configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK));
            pad_screen_param.put("screen_height", String.valueOf(configuration.screenHeightDp));
            pad_screen_param.put("screen_width", String.valueOf(configuration.screenWidthDp));

            ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("pad_screen_param", pad_screen_param);
        } catch (Exception e) {
            // Exceptions from configuration access or the statistics lookup are logged and
            // swallowed instead of reaching the caller.
            e.printStackTrace();
            TraceUtils.trace("pad","PadDeviceUtil", e.getMessage());
        }
    }

}
