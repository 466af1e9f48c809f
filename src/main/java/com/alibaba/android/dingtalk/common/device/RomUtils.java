/*
 * Identifies the device's brand and ROM version, and whether it is a foldable or multi-window
 * device. Brand checks read Build.BRAND and compare it to fixed strings, and any Throwable becomes
 * false. getRomVersion uses those checks to pick one system property key and reads it through
 * getSystemProperty. isMx3, isJianguo, isEmotionOrMagicUi, compareRomVersion and isXiaomiWithRom
 * all build on that ROM string. The fold and HarmonyOS probes store their answer in public static
 * Boolean fields, where null means not yet computed. isFoldDevice sends each brand to one of those
 * probes.
 */
package com.alibaba.android.dingtalk.common.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.util.VersionUtil;

import java.lang.reflect.Method;

/**
 * RomUtils
 * rom相关工具类。
 */
public class RomUtils {
    public static final String TAG = "RomUtils";
    //华为
    public static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    //小米
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    //oppo
    public static final String KEY_OPPO_ROM_VERSION = "ro.build.version.opporom";

    //oppo
    public static final String KEY_ROM_DIFFERENT_VERSION = "ro.rom.different.version";

    //vivo
    public static final String KEY_VIVO_ROM_VERSION = "ro.vivo.rom.version";

    //乐视
    public static final String KEY_LETV_RELEASE_VERSION = "ro.letv.release.version";


    //锤子
    public static final String KEY_PRODUCT_CODENAME = "ro.product.codename";


    /**
     * Read as the ROM version on the isMeizu() branch of getRomVersion, so isMx3 compares this
     * product device value rather than a dotted version number.
     */
    public static final String KEY_PRODUCT_DEVICE = "ro.product.device";

    /**
     * EMOTION_UI and MAGIC_UI are prefixes that isEmotionOrMagicUi matches case-sensitively
     * against the ROM string, which for isHuawei() devices comes from KEY_EMUI_VERSION.
     */
    public static final String EMOTION_UI = "EmotionUI";

    public static final String MAGIC_UI = "MagicUI";
    /**
     * Compared, ignoring case, with the OS brand string returned by the reflected
     * BuildEx.getOsBrand in isHarmonyOs.
     */
    public static final String HARMONY = "harmony";

    /**
     * Probe caches: null means the probe has not run yet. Once a value is set, the owning method
     * returns it without probing again.
     */
    public static Boolean huaweiFoldDispCache;
    public static Boolean multiDisplayCache;
    public static Boolean oplusFoldCache;

    public static Boolean foldableDeviceCache;

    /**
     * Holds isFoldDevice's overall answer; once set, that method no longer reaches the per-brand
     * probes or their caches.
     */
    public static Boolean foldDeviceCache;

    /**
     * Within this class it is written only inside the synchronized block of isHarmonyOs.
     */
    public static Boolean harmonyOsCache;

    /**
     * 判断是否为乐视设备
     */
    public static boolean isLetv() {
        // A null BRAND throws in toLowerCase, and the catch turns any Throwable into the false
        // below. The other brand checks use the same pattern.
        try {
            String brand = Build.BRAND.toLowerCase();
            return ("le".equals(brand)
                    || "letv".equals(brand)
                    || "leeco".equals(brand));
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * True only when getRomVersion returns "mx3" ignoring case; unlisted brands get "" and so
     * false.
     */
    public static boolean isMx3() {
        String version = getRomVersion();
        return (version != null && version.toLowerCase().equals("mx3"));
    }

    /**
     * 判断是否为坚果设备
     */
    public static boolean isJianguo() {
        // Same as isMx3 with "jianguo"; for isSmartisan() devices the compared value is the
        // KEY_PRODUCT_CODENAME property.
        String version = getRomVersion();
        return (version != null && version.toLowerCase().equals("jianguo"));
    }

    /**
     * 判断是否为华为设备（华为、荣耀和hinova）
     */
    public static boolean isHuaweiFamily() {
        // Accepts three brand strings, one more than isHuawei.
        try {
            final String manufacturer = Build.BRAND.toLowerCase();
            return ("huawei".equals(manufacturer)
                    || "honor".equals(manufacturer) || "hinova".equals(manufacturer));
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为华为设备（华为和荣耀）
     */
    public static boolean isHuawei() {
        // Also true for the string isHonor checks, so isHonor() implies isHuawei().
        try {
            final String manufacturer = Build.BRAND.toLowerCase();
            return "huawei".equals(manufacturer) || "honor".equals(manufacturer);
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为hinova设备
     */
    public static boolean isHinova() {
        String brand = "";
        try {
            brand = Build.BRAND.toLowerCase();
            return "hinova".equals(brand);
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 判断是否是荣耀设备
     */
    public static boolean isHonor() {
        try {
            final String manufacturer = Build.BRAND.toLowerCase();
            return "honor".equals(manufacturer);
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 是否是EmotionUI系统或者MAGIC UI系统
     */
    public static boolean isEmotionOrMagicUi() {
        String rom = getRomVersion();
        // getRomVersion gives "" for unlisted brands, so they are false here. startsWith is
        // case-sensitive: "EmotionUI_10.0" matches but "emotionui_10.0" does not.
        return rom != null && (rom.startsWith(EMOTION_UI) || rom.startsWith(MAGIC_UI));
    }

    /**
     * 是否是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        // Double-checked locking: the outer check skips the lock once the value is cached. The
        // inner check stops a thread that waited on the lock from repeating the reflective lookup
        // another thread just finished.
        if (harmonyOsCache == null) {
            synchronized (RomUtils.class) {
                if (harmonyOsCache == null) {
                    try {
                        // On a device without this class, Class.forName throws and the catch
                        // caches false.
                        Class<?> c = Class.forName("com.huawei.system.BuildEx");
                        Method m = c.getMethod("getOsBrand");
                        // Calling equalsIgnoreCase on the constant makes a null OS brand give
                        // false instead of throwing.
                        harmonyOsCache = HARMONY.equalsIgnoreCase((String) m.invoke(c));
                    } catch (Throwable e) {
                        // ignore
                        harmonyOsCache = false;
                    }
                }
            }
        }
        return harmonyOsCache;
    }

    /**
     * 比较ROM版本
     *
     * @param versionString ROM版本
     * @return 无法获取ROM版本时返回-2
     */
    public static int compareRomVersion(String versionString) {
        String version = getRomVersion();
        // -2 is returned both when no ROM string is available and, below, when stripping leaves
        // nothing. Otherwise the result is whatever VersionUtil.compareVersions gives.
        if (TextUtils.isEmpty(version)) {
            return -2;
        }

        // 去除数字和点以外的字符，如miui的Rom版本号前缀"V"
        version = version.replaceAll("[^0-9.]", "");
        // Example: "V12.5.1" becomes "12.5.1" and "EmotionUI_10.0.0" becomes "10.0.0", but "mx3"
        // strips to "" and returns -2 here.
        if (TextUtils.isEmpty(version)) {
            return -2;
        }

        // The stripped ROM version is the first argument and the caller's versionString the
        // second.
        return VersionUtil.compareVersions(version, versionString);
    }

    /**
     * 判断是否为vivo设备
     */
    public static boolean isVivo() {
        try {
            return Build.BRAND.toLowerCase().equals("vivo");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为OPPO设备
     */
    public static boolean isOppo() {
        try {
            return Build.BRAND.toLowerCase().equals("oppo");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为OnePlus设备
     */
    public static boolean isOneplus() {
        try {
            return Build.BRAND.toLowerCase().equals("oneplus");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为锤子设备
     */
    public static boolean isSmartisan() {
        try {
            return Build.BRAND.toLowerCase().equals("smartisan");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为realme设备
     */
    public static boolean isRealme() {
        try {
            // equalsIgnoreCase on the literal makes a null BRAND give false without reaching the
            // catch.
            return "realme".equalsIgnoreCase(Build.BRAND);
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为三星设备
     * (Samsung)
     */
    public static boolean isSamsung() {
        try {
            return Build.BRAND.toLowerCase().equals("samsung");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为联想设备
     * (Lenovo)
     */
    public static boolean isLenovo() {
        try {
            return Build.BRAND.toLowerCase().equals("lenovo");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为魅族设备
     * (Meizu)
     */
    public static boolean isMeizu() {
        try {
            return Build.BRAND.toLowerCase().equals("meizu");
        } catch (Throwable e) {
            //ignore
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
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为红米设备
     */
    public static boolean isRedmi() {
        try {
            return Build.BRAND.toLowerCase().equals("redmi");
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否为smartisan DT设备
     */
    public static boolean isSmartisanDt() {
        try {
            // Both BRAND and MODEL are compared ignoring case, so a null MODEL gives false. Only
            // the two listed model strings under that brand return true.
            if ("smartisan".equalsIgnoreCase(Build.BRAND)) {
                if ("dt1901a".equalsIgnoreCase(Build.MODEL)
                        || "dt1902a".equalsIgnoreCase(Build.MODEL)) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 获得rom的版本，无法识别时为空字符串
     */
    public static String getRomVersion() {
        // The branch order decides the key: only the first brand check that passes is used. An
        // unlisted brand returns "" without reading any property.
        if (isHuawei() || isHonor()) {
            return getSystemProperty(KEY_EMUI_VERSION);
        } else if (isXiaomi()) {
            return getSystemProperty(KEY_MIUI_VERSION_NAME);
        } else if (isOppo()) {
            // KEY_ROM_DIFFERENT_VERSION is tried first. KEY_OPPO_ROM_VERSION is read only when the
            // first result is empty, which includes a failed read because that also yields "".
            String rom = getSystemProperty(KEY_ROM_DIFFERENT_VERSION);
            if (TextUtils.isEmpty(rom)) {
                rom = getSystemProperty(KEY_OPPO_ROM_VERSION);
            }
            return rom;
        } else if (isVivo()) {
            return getSystemProperty(KEY_VIVO_ROM_VERSION);
        } else if (isLetv()) {
            return getSystemProperty(KEY_LETV_RELEASE_VERSION);
        } else if (isSmartisan()) {
            return getSystemProperty(KEY_PRODUCT_CODENAME);
        } else if (isMeizu()) {
            return getSystemProperty(KEY_PRODUCT_DEVICE);
        } else {
            return "";
        }
    }

    public static String getSystemProperty(String propName) {
        // A null or empty name returns "" without any reflection.
        if (TextUtils.isEmpty(propName)) {
            return "";
        }
        String returnValue = "";
        Class<?> clz;
        try {
            // android.os.SystemProperties is not part of the public SDK, so its static get(String)
            // is found and called by reflection. Method.invoke ignores the receiver for a static
            // method.
            clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // Any Exception leaves returnValue as "", so an unset property and a failed lookup
            // look the same. An Error is not caught here and reaches the caller.
            returnValue = (String) get.invoke(clz, propName);
        } catch (Exception e) {
            //ignore
        }

        return returnValue;
    }

    public static boolean isMultiDisplay() {
        if (multiDisplayCache != null) {
            return multiDisplayCache;
        }
        try {
            // The property value must be exactly "2". getSystemProperty already swallows
            // Exceptions, so this catch only sees an Error, after which the code below caches
            // false.
            multiDisplayCache = "2".equals(getSystemProperty("persist.sys.muiltdisplay_type"));
            return multiDisplayCache;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        multiDisplayCache = false;
        return multiDisplayCache;
    }

    public static boolean isHuaweiFoldDisplay() {
        if (huaweiFoldDispCache != null) {
            return huaweiFoldDispCache;
        }
        try {
            // Any non-empty value of ro.config.hw_fold_disp counts as a fold display; its content
            // is not parsed.
            huaweiFoldDispCache = !TextUtils.isEmpty(getSystemProperty("ro.config.hw_fold_disp"));
            return huaweiFoldDispCache;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        huaweiFoldDispCache = false;
        return huaweiFoldDispCache;
    }

    public static boolean isOplusFold() {
        if (oplusFoldCache != null) {
            return oplusFoldCache;
        }
        try {
            // getInstance() is invoked with a null receiver as a static call. hasFeature(String)
            // is then called on the returned manager with the fold feature name. A missing class
            // or method lands in the catch, which caches false.
            Class<?> configClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstanceMethod = configClass.getMethod("getInstance");
            Object manager = getInstanceMethod.invoke(null);
            Method hasFeatureMethod = configClass.getDeclaredMethod("hasFeature", String.class);
            Object isFold = hasFeatureMethod.invoke(manager, "oplus.hardware.type.fold");
            // The invoke result is stored only when it is a Boolean.
            if (isFold instanceof Boolean) {
                oplusFoldCache = (Boolean) isFold;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            oplusFoldCache = false;
        }
        return oplusFoldCache;

    }

    /**
     * Searches the text of Configuration.toString() for either marker substring, and a null
     * context gives false. Nothing is cached, so each call reads the current configuration.
     */
    public static boolean isMagicWindow(Context context) {
        String config = null;
        if (context != null) {
            config = context.getResources().getConfiguration().toString();
        }
        return config != null && (config.contains("miui-magic-windows") || config.contains("hw-magic-windows"));
    }

    public static boolean isXiaomiWithRom() {
        // For the isXiaomi() brand, getRomVersion reads KEY_MIUI_VERSION_NAME, so this is true
        // only when that property is non-empty.
        if (isXiaomi() && !TextUtils.isEmpty(getRomVersion())) {
            return true;
        }
        return false;
    }

    /**
     * 是否可折叠设备
     */
    public static boolean isFoldableDevice() {
        if (foldableDeviceCache != null) {
            return foldableDeviceCache;
        }
        try {
            // Reflects the static android.util.FtDeviceInfo.getDeviceType. A device without it
            // goes to the catch, which prints the trace and caches false. A null or non-String
            // result fails the equals check and also gives false.
            Class cls = Class.forName("android.util.FtDeviceInfo");
            foldableDeviceCache = "foldable".equals(cls.getMethod("getDeviceType").invoke(cls));
            return foldableDeviceCache;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        foldableDeviceCache = false;
        return false;
    }

    /**
     * rom层笼统的是否为折叠屏
     */
    public static boolean isFoldDevice() {
        // Only the first matching brand's probe runs, in this order. For example, an isHuawei()
        // device calls only isHuaweiFoldDisplay, and its answer is cached both here and in
        // huaweiFoldDispCache. Brands outside the four return false without probing.
        if (foldDeviceCache != null) {
            return foldDeviceCache;
        }
        if (isXiaomi()) {
            foldDeviceCache = isMultiDisplay();
            return foldDeviceCache;
        }
        if (isHuawei()) {
            foldDeviceCache = isHuaweiFoldDisplay();
            return foldDeviceCache;
        }
        if (isOppo()) {
            foldDeviceCache = isOplusFold();
            return foldDeviceCache;
        }
        if (isVivo()) {
            foldDeviceCache = isFoldableDevice();
            return foldDeviceCache;
        }
        foldDeviceCache = false;
        return false;
    }
}
