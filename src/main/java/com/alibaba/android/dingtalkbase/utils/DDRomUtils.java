/*
 * Answers device questions from Build.BRAND and Build.MANUFACTURER, from Android system properties
 * read reflectively through android.os.SystemProperties, and from vendor framework classes reached
 * by reflection, so calls still return on ROMs where those classes are absent. Brand checks gate
 * the vendor probes: each foldable or flip probe first confirms its brand, then reads a vendor
 * property or API and caches the answer in a static Boolean, while a brand mismatch returns false
 * without caching. getRomVersion picks one ROM-version property per brand and feeds
 * compareRomVersion, isHuaweiEmotionUi, isJianguo and isMx3. Reflection and property failures are
 * swallowed and become false, "" or 0.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.reflect.Method;

import unnamed.SystemPropertyReader;

public class DDRomUtils {

    public static final String TAG = "DDRomUtils";

    /**
     * Property keys chosen per brand by getRomVersion; the Smartisan and Meizu branches read the
     * product codename and device name instead of a version.
     */
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String HW_PLATFORM_VERSION_PROP = "hw_sc.build.platform.version";
    public static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    public static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
    public static final String OPPO_ROM_VERSION_PROP = "ro.rom.different.version";
    public static final String VIVO_ROM_VERSION_PROP = "ro.vivo.rom.version";
    public static final String LETV_VERSION_PROP = "ro.letv.release.version";
    public static final String PRODUCT_CODENAME_PROP = "ro.product.codename";
    public static final String PRODUCT_DEVICE_PROP = "ro.product.device";

    public static final String EMOTION_UI_NAME = "EmotionUI";
    public static final String MAGIC_UI_NAME = "MagicUI";

    public static final String HARMONY_OS_NAME = "harmony";

    // 平台版本
    public static volatile String cachedPlatformVersion = null;

    /**
     * Tri-state cache for isHarmonyOs: null means not yet probed, and it is filled once under the
     * class lock.
     */
    public static Boolean harmonyCache = null;

    /**
     * 判断是否为一加设备
     */
    public static boolean isOnePlus() {
        try {
            // Lower-casing and then calling equals makes the match case-insensitive; a null BRAND
            // would throw and land in the catch, giving false. The other lower-casing brand checks
            // below follow the same pattern.
            return Build.BRAND.toLowerCase().equals("oneplus");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断是否为Oppo设备
     */
    public static boolean isOppo() {
        try {
            return Build.BRAND.toLowerCase().equals("oppo");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * isRealme(判断是否为Realme设备).
     *
     */
    public static boolean isRealme() {
        try {
            // Putting the literal first lets equalsIgnoreCase treat a null BRAND as false without
            // throwing.
            return "realme".equalsIgnoreCase(Build.BRAND);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断是否为Redmi设备
     */
    public static boolean isRedmi() {
        try {
            return Build.BRAND.toLowerCase().equals("redmi");
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isRokid() {
        return "rokid".equalsIgnoreCase(Build.BRAND);
    }

    public static Boolean samsungFlipCache;

    /**
     * isSamsungFlip(判断是否是三星翻盖折叠屏).
     *
     */
    public static boolean isSamsungFlip() {
        // Only a Samsung answer is cached; on other brands each call returns false without setting
        // the cache and repeats the brand check.
        if (samsungFlipCache != null) {
            return samsungFlipCache;
        }
        if (!isSamsung()) {
            return false;
        }
        // The floating-feature value must be exactly "TRUE", case-sensitive; getSemFloatingFeature
        // returns "" on failure, which caches false.
        samsungFlipCache = TextUtils.equals(getSemFloatingFeature("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP"), "TRUE");
        return samsungFlipCache;
    }

    public static Boolean samsungFoldCache;
    /**
     * isSamsungFold(判断是否是三星折叠屏).
     *
     */
    public static boolean isSamsungFold() {

        // Same caching rule as isSamsungFlip, reading the fold feature key instead.
        if (samsungFoldCache != null) {
            return samsungFoldCache;
        }
        if (!isSamsung()) {
            return false;
        }

        samsungFoldCache = TextUtils.equals(getSemFloatingFeature("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD")
                , "TRUE");
        return samsungFoldCache;
    }

    /**
     * 判断是否为三星设备
     */
    public static boolean isSamsung() {
        try {
            return Build.BRAND.toLowerCase().equals("samsung");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断是否为Smartisan设备
     */
    public static boolean isSmartisan() {
        try {
            return Build.BRAND.toLowerCase().equals("smartisan");
        } catch (Throwable e) {
        }
        return false;
    }

    public static Boolean flipDeviceCache;

    /**
     * isFlipDevice(判断是否为vivo翻盖机).
     *
     */
    public static boolean isFlipDevice() {
        if (flipDeviceCache != null) {
            return flipDeviceCache;
        }
        // Vivo-only probe; a reflection failure falls through and caches false, so it is not
        // retried.
        if (!isVivo()) {
            return false;
        }
        try {
            Class<?> logClass = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = logClass.getMethod("getDeviceType");
            // getDeviceType is a static call, so the receiver passed to invoke is ignored; only
            // the exact string "flip" counts.
            flipDeviceCache = "flip".equals(getDeviceType.invoke(logClass));
            return flipDeviceCache;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        flipDeviceCache = false;
        return false;
    }

    public static Boolean foldableDeviceCache;

    /**
     * isFoldableDevice(判断是否为vivo折叠屏手机).
     *
     */
    public static boolean isFoldableDevice() {
        if (foldableDeviceCache != null) {
            return foldableDeviceCache;
        }
        if (!isVivo()) {
            return false;
        }
        try {
            Class<?> logClass = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = logClass.getMethod("getDeviceType");
            // Shares the reflective getDeviceType call with isFlipDevice but matches "foldable",
            // so one device type cannot satisfy both.
            foldableDeviceCache = "foldable".equals(getDeviceType.invoke(logClass));
            return foldableDeviceCache;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        foldableDeviceCache = false;
        return false;
    }

    /**
     * 判断是否为vivo设备
     */
    public static boolean isVivo() {
        try {
            return Build.BRAND.toLowerCase().equals("vivo");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 通过读取ro.build.characteristics的值来确认设备类型是否为车机
     * 读取到的字符串带有“auto”则判定为车机
     */
    public static boolean isAutoDevice() {
        try {
            // Non-Xiaomi brands return false before the property is read.
            if (!isXiaomi()) {
                return false;
            }
            String deviceType = SystemPropertyReader.get("ro.build.characteristics");
            return !TextUtils.isEmpty(deviceType) && deviceType.contains("auto");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否为小米设备
     */
    public static boolean isXiaomi() {
        try {
            return Build.BRAND.toLowerCase().equals("xiaomi");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * compareRomVersion(比较Rom版本号).
     *
     * @param version the version
     */
    public static int compareRomVersion(String version) {
        // -2 is returned whenever there is no usable current ROM version; otherwise the result is
        // whatever VersionUtil.compareVersions gives for the current version against the argument.
        int ret = -2;
        String compText = version;
        String curText = getRomVersion();
        if (TextUtils.isEmpty(curText)) {
            return ret;
        }
        // Keeps only digits and dots, e.g. "EmotionUI_10.1.0" becomes "10.1.0" and "V12" becomes
        // "12"; a name with no digits becomes empty and returns -2.
        curText = curText.replaceAll("[^0-9.]", "");
        if (TextUtils.isEmpty(curText)) {
            return ret;
        }

        ret = VersionUtil.compareVersions(curText, compText);

        return ret;
    }

    public static int getPlatformMajorVersion() {
        int majorVersion = 0;
        // Non-Harmony devices report 0 without reading the platform property, which also makes
        // isPlatformVersionAtLeast4 false.
        if (!isHarmonyOs()) return majorVersion;
        String platformVersion = getPlatformVersion();
        if (!TextUtils.isEmpty(platformVersion)) {
            // Only the leading component is used: "3.0.0" splits into 3, 0, 0 and yields 3.
            String[] arr = platformVersion.split("\\.");
            if (arr.length > 0) {
                majorVersion = ConvertVoUtil.toInteger(arr[0]);
            }
        }
        return majorVersion;
    }

    /**
     * getPlatformVersion(获取平台版本).
     *
     * @return the platform version
     */
    public static String getPlatformVersion() {
        // Double-checked locking on the volatile field reads the property once in the usual case;
        // since SystemProperties.get answers "" for a missing key, an absent property is cached as
        // "" too.
        if (cachedPlatformVersion == null) {
            synchronized (DDRomUtils.class) {
                if (cachedPlatformVersion == null) {
                    cachedPlatformVersion = getSystemProperty(HW_PLATFORM_VERSION_PROP);
                }
            }
        }
        return cachedPlatformVersion;
    }

    /**
     * getRomVersion(获取Rom版本号).
     *
     * @return the rom version
     */
    public static String getRomVersion() {
        String romVersion = "";
        // Branch order decides the property: Huawei or Honor (including Honor by manufacturer)
        // wins first, and unlisted brands return "".
        if (isHuaweiOrHonor() || isHonor()) {
            romVersion = getSystemProperty(EMUI_VERSION_PROP);
        } else if (isXiaomi()) {
            romVersion = getSystemProperty(MIUI_VERSION_PROP);
        } else if (isOppo()) {
            romVersion = getSystemProperty(OPPO_ROM_VERSION_PROP);
            // OPPO prefers ro.rom.different.version and falls back to ro.build.version.opporom
            // only when the first is empty.
            if (TextUtils.isEmpty(romVersion)) {
                romVersion = getSystemProperty(OPPO_VERSION_PROP);
            }
        } else if (isVivo()) {
            romVersion = getSystemProperty(VIVO_ROM_VERSION_PROP);
        } else if (isLetv()) {
            romVersion = getSystemProperty(LETV_VERSION_PROP);
        } else if (isSmartisan()) {
            romVersion = getSystemProperty(PRODUCT_CODENAME_PROP);
        } else if (isMeizu()) {
            romVersion = getSystemProperty(PRODUCT_DEVICE_PROP);
        }

        return romVersion;
    }

    /**
     * getSystemProperty(根据key值获取SystemProperties属性).
     *
     */
    /**
     * Whether the ROM declares the device a tablet: ro.build.characteristics holds "tablet".
     */
    public static boolean isPad() {
        return getSystemProperty("ro.build.characteristics").contains("tablet");
    }

    public static String getSystemProperty(String key) {
        // A null or empty key short-circuits to "" before any reflection.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String value = "";
        try {
            // SystemProperties is a hidden class, so it is reached reflectively; any lookup or
            // invoke failure yields "".
            Class<?> logClass = Class.forName("android.os.SystemProperties");
            Method getString = logClass.getDeclaredMethod("get", String.class);
            value = (String) getString.invoke(logClass, key);
        } catch (Exception e) {
            return "";
        }
        return value;
    }

    public static String getSemFloatingFeature(final String featureName) {
        try {
            // The SemFloatingFeature singleton is fetched through its static getInstance and
            // getString is called on it; where the class is missing, the lookup throws and "" is
            // returned after the stack trace is printed.
            Class<?> semFloatingFeatureClass = Class.forName("com.samsung.android.feature.SemFloatingFeature");
            Method getInstance = semFloatingFeatureClass.getMethod("getInstance");
            Object instance = getInstance.invoke(null);

            Method methodGetString = semFloatingFeatureClass.getDeclaredMethod("getString", String.class);
            return (String) methodGetString.invoke(instance, featureName);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return "";
    }
    public static Boolean anyFoldableCache;

    /**
     * <p>
     * 这里赋值有潜在线程安全问题，但是影响不大
     * </p>
     * isAnyFoldable(所有的折叠机型).
     *
     */
    public static boolean isAnyFoldable() {

        // Computed on the first call and kept for later calls, whatever the helpers answered at
        // that time.
        if (anyFoldableCache != null) {
            return anyFoldableCache;
        }
        // Short-circuit order: later probes run only while earlier ones return false, and each
        // returns false quickly on brands it does not cover.
        anyFoldableCache =  hasHwFoldDisplay()  //华为or荣耀折叠机
                || isXiaomiMultiDisplay()      //小米多屏显示
                || hasOplusFoldFeature()       //oppo折叠机型
                || isFoldableDevice()  //vivo折叠机
                || hasHonorPostureSensor()     //荣耀折叠机
                || isSamsungFold();              //三星折叠屏
        return anyFoldableCache;
    }

    public static boolean isHarmonyOs() {
        // Double-checked locking around a reflective call to BuildEx.getOsBrand; the answer is
        // true only when the brand equals "harmony" ignoring case, and any failure, such as the
        // class being absent, caches false.
        if (harmonyCache == null) {
            synchronized(DDRomUtils.class) {
                if (harmonyCache == null) {
                    try {
                        Class OsBuildExClass = Class.forName("com.huawei.system.BuildEx");
                        Method methodGetOsBrand = OsBuildExClass.getMethod("getOsBrand");
                        harmonyCache = HARMONY_OS_NAME.equalsIgnoreCase((String) methodGetOsBrand.invoke(OsBuildExClass));
                    } catch (Throwable e) {
                        harmonyCache = false;
                    }
                }
            }
        }
        return harmonyCache;
    }

    /**
     * isPlatformVersionAtLeast4(当前是否至少是平台版本4).
     *
     */
    public static boolean isPlatformVersionAtLeast4() {
        // Example: platform "4.0.0" on HarmonyOS gives 4 and true; any non-Harmony device gives 0
        // and false.
        return getPlatformMajorVersion() >= 4;
    }

    /**
     * 判断是否为hinova设备
     */
    public static boolean isHinova() {
        try {
            return "hinova".equals(Build.BRAND.toLowerCase());
        } catch (Throwable e) {
        }
        return false;
    }


    public static Boolean honorPostureCache;
    /**
     * hasHonorPostureSensor(是否支持荣耀折叠屏姿态传感器).
     *
     */
    public static boolean hasHonorPostureSensor() {
        if (honorPostureCache != null) {
            return honorPostureCache;
        }
        if (!isHonor()) {
            return false;
        }

        try {
            Context context = ContextUtils.context;
            // Only a result read from PackageManager is cached; a missing context or package
            // manager returns false uncached, so a later call retries once ContextUtils.context is
            // set.
            if (context == null) {
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            honorPostureCache = packageManager.hasSystemFeature("com.hihonor.hardware.sensor.posture");
            return honorPostureCache;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * The ROM categories of LargeScreenUtils' large-screen and activity-embedding choice. No brand
     * of any category stands in the code, so each is a brand list in the gray settings, matched
     * against Build.BRAND (GUESS: the keys), and no ROM is in a category while it is not configured.
     */
    public static boolean isLargeScreenRom() {
        return BaseGrayUtil.isBrandInList("large_screen_rom_brands_android");
    }

    public static boolean isNativeEmbeddingRom() {
        return BaseGrayUtil.isBrandInList("native_embedding_rom_brands_android");
    }

    public static boolean isSystemEmbeddingRom() {
        return BaseGrayUtil.isBrandInList("system_embedding_rom_brands_android");
    }

    public static boolean isSdkEmbeddingRom() {
        return BaseGrayUtil.isBrandInList("sdk_embedding_rom_brands_android");
    }

    public static boolean isDefaultEmbeddingRom() {
        return BaseGrayUtil.isBrandInList("default_embedding_rom_brands_android");
    }

    public static boolean isGrayEmbeddingRom() {
        return BaseGrayUtil.isBrandInList("gray_embedding_rom_brands_android");
    }

    public static boolean isOptionalEmbeddingRom() {
        return BaseGrayUtil.isBrandInList("optional_embedding_rom_brands_android");
    }

    /**
     * 判断是否为荣耀 Honor 设备
     */
    public static boolean isHonor() {
        try {
            // Honor matches on either BRAND or MANUFACTURER, so a device whose maker is HONOR
            // counts even when its brand string differs.
            return Build.BRAND.toLowerCase().equals("honor")
                || Build.MANUFACTURER.equalsIgnoreCase("HONOR");
        } catch (Throwable e) {
        }
        return false;
    }

    public static Boolean hwFoldDisplayCache;
    /**
     * hasHwFoldDisplay(是否支持华为折叠屏).
     *
     */
    public static boolean hasHwFoldDisplay() {
        if (hwFoldDisplayCache != null) {
            return hwFoldDisplayCache;
        }
        // Probed for Huawei and Honor only; any non-empty ro.config.hw_fold_disp value means a
        // fold display, and an empty one caches false.
        if (!isHuaweiOrHonor()) {
            return false;
        }

        try {
            hwFoldDisplayCache = !TextUtils.isEmpty(getSystemProperty("ro.config.hw_fold_disp"));
            return hwFoldDisplayCache;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        hwFoldDisplayCache = false;
        return false;
    }

    /**
     * 判断是否为华为（含华为和荣耀）emui设备
     */
    public static boolean isHuaweiEmotionUi() {
        // Relies on getRomVersion's Huawei/Honor branch, which reads ro.build.version.emui; other
        // brands yield "" and so false.
        String romVersion = getRomVersion();
        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("[isHuaweiEmotionUI] romVersion:", romVersion));
        // With the gray switch on, a value starting with MagicUI also counts, e.g. "MagicUI_4.0"
        // is true only then, while "EmotionUI_10.0" is true either way.
        if(BaseGrayUtil.isHonorEmuiChanged()) {
            return null != romVersion && (romVersion.startsWith(EMOTION_UI_NAME)
                    || romVersion.startsWith(MAGIC_UI_NAME));
        } else {
            return null != romVersion && romVersion.startsWith(EMOTION_UI_NAME);
        }
    }

    /**
     * 判断是否为华为设备
     */
    public static boolean isHuaweiBrand() {
        try {
            String brand = Build.BRAND.toLowerCase();
            // Unlike isHuaweiOrHonor, this also matches hinova but does not match a device
            // identified as Honor only by manufacturer.
            return "huawei".equals(brand) || "honor".equals(brand) || "hinova".equals(brand);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断是否为华为或荣耀设备
     */
    public static boolean isHuaweiOrHonor() {
        try {
            String brand = Build.BRAND.toLowerCase();
            // isHonor adds the manufacturer check, so the first two comparisons only spare that
            // extra call.
            return "huawei".equals(brand) || "honor".equals(brand) || isHonor();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 是否为特定的锤子机型
     */
    public static boolean isSmartisanModel() {
        try {
            if ("smartisan".equalsIgnoreCase(Build.BRAND)) {
                // Model names are compared ignoring case, and only after the brand matches.
                return "dt1901a".equalsIgnoreCase(Build.MODEL) || "dt1902a".equalsIgnoreCase(Build.MODEL);
            }

        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 检测是否为坚果
     */
    public static boolean isJianguo() {
        // For Smartisan, getRomVersion holds ro.product.codename, so this compares the product
        // codename ignoring case; other brands compare their own version strings.
        String romVersion = getRomVersion();
        return null != romVersion && romVersion.toLowerCase().equals("jianguo");
    }

    /**
     * 判断是否为乐视设备
     */
    public static boolean isLetv() {
        try {
            String brand = Build.BRAND.toLowerCase();
            return "le".equals(brand) || "letv".equals(brand) || "leeco".equals(brand);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断是否为联想设备
     */
    public static boolean isLenovo() {
        try {
            return Build.BRAND.toLowerCase().equals("lenovo");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * isMagicWindow(判断是否为平行视窗模式). 通过Configuration中的
     * miui-magic-windows 或 hw-magic-windows 判断
     */
    public static boolean isMagicWindow(Context context) {
        // A null context gives false; otherwise the text of the current Configuration is searched
        // for either marker.
        String configuration = null;
        if (context != null) {
            configuration = context.getResources().getConfiguration().toString();
        }
        return configuration != null && (configuration.contains("miui-magic-windows") || configuration.contains("hw-magic-windows"));
    }

    public static boolean isMx3() {
            // For Meizu, getRomVersion holds ro.product.device, so this compares the device name
            // ignoring case.
            String romVersion = getRomVersion();
            return null != romVersion && romVersion.toLowerCase().equals("mx3");
    }

    /**
     * 判断是否为魅族设备
     */
    public static boolean isMeizu() {
        try {
            return Build.BRAND.toLowerCase().equals("meizu");
        } catch (Throwable e) {
        }
        return false;
    }

    public static Boolean oplusFoldCache;
    /**
     * hasOplusFoldFeature(是否为oppo折叠机型).
     *
     */
    public static boolean hasOplusFoldFeature() {
        if (oplusFoldCache != null) {
            return oplusFoldCache;
        }

        if (!isOppo()) {
            return false;
        }
        try {
            // Gets the OplusFeatureConfigManager singleton reflectively and asks hasFeature for
            // the fold hardware flag; a reflection failure caches false.
            Class<?> mOplusFeatureConfigManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstanceMethod = mOplusFeatureConfigManager.getMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            Method hasFeatureMethod = mOplusFeatureConfigManager.getDeclaredMethod("hasFeature", String.class);
            Object value = hasFeatureMethod.invoke(instance, "oplus.hardware.type.fold");
            if (value instanceof Boolean) {
                oplusFoldCache = (Boolean) value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            oplusFoldCache = false;
        }
        return oplusFoldCache;
    }

    public static Boolean xiaomiMultiDisplayCache;

    /**
     * isXiaomiMultiDisplay(获取小米多屏模式).
     *
     */
    public static boolean isXiaomiMultiDisplay() {
        if (xiaomiMultiDisplayCache != null) {
            return xiaomiMultiDisplayCache;
        }
        if (!isXiaomi()) {
            return false;
        }
        try {
             // Only the exact value "2" of persist.sys.muiltdisplay_type counts; a missing
             // property reads as "" and caches false.
             xiaomiMultiDisplayCache = "2".equals(getSystemProperty("persist.sys.muiltdisplay_type"));
             return xiaomiMultiDisplayCache;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        xiaomiMultiDisplayCache = false;
        return false;
    }

    public static boolean hasXiaomiRomVersion() {
        // True only for Xiaomi devices whose MIUI version property is non-empty.
        if (!isXiaomi()) {
            return false;
        }

        return !TextUtils.isEmpty(getRomVersion());
    }
}
