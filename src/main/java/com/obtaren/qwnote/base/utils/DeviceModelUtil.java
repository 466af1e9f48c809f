/*
 * Works out a device's marketing name. The public entry points pass Build.BRAND,
 * Build.MANUFACTURER and Build.MODEL, plus a reader backed by android.os.SystemProperties, into
 * the resolve methods. The resolve methods choose vendor property keys by brand, compared without
 * regard to case, and fall back to brand plus model only in resolveDeviceMarketName. They take the
 * reader as a parameter, so any SystemPropertyReader can be supplied. The default reader calls
 * readSystemProperty, which invokes SystemProperties.get by reflection and yields an empty string
 * when the lookup or the call fails.
 */
package com.obtaren.qwnote.base.utils;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 提供设备信息相关的工具方法。 */
public final class DeviceModelUtil {
    /**
     * Class name looked up by reflection in getSystemProperty.
     */
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    private static final String EMPTY = "";

    private DeviceModelUtil() {}

    /** 抽象读取系统属性的能力。 */
    @FunctionalInterface
    public interface SystemPropertyReader {
        /** 读取指定系统属性的值。 */
        String get(String key);
    }

    /**
     * 获取设备的宣传名称，优先读取各厂商的系统属性，读取不到时返回品牌与型号的组合。
     */
    public static String getDeviceMarketName() {
        // Build.MODEL is the fallback, so a brand with no branch, say "acme" with model "X1",
        // yields "acme X1".
        return resolveDeviceMarketName(
                Build.BRAND, Build.MANUFACTURER, Build.MODEL, new SystemPropertyReaderImpl(0));
    }

    /**
     * 获取设备的宣传名称。
     *
     * @return 设备的宣传名称，无法获取时返回空字符串
     */
    public static String getDeviceMarketNameOrEmpty() {
        // Never falls back to the model, so a brand with no matching branch yields an empty
        // string.
        return resolveDeviceMarketNameOrEmpty(
                Build.BRAND, Build.MANUFACTURER, new SystemPropertyReaderImpl(0));
    }

    public static String resolveDeviceMarketName(
            String brand,
            String manufacturer,
            String fallbackModel,
            SystemPropertyReader systemPropertyReader) {
        String marketName =
                resolveDeviceMarketNameOrEmpty(brand, manufacturer, systemPropertyReader);
        // A null brand or model becomes an empty string, so with both null the result is a single
        // space.
        return isEmpty(marketName) ? valueOrEmpty(brand) + " " + valueOrEmpty(fallbackModel) : marketName;
    }

    public static String resolveDeviceMarketNameOrEmpty(
            String brand, String manufacturer, SystemPropertyReader systemPropertyReader) {
        String marketName = EMPTY;
        // The Huawei/Honor test also checks the manufacturer, so manufacturer honor takes this
        // branch whatever the brand says.
        if (isHuaweiOrHonor(brand, manufacturer)) {
            // 华为、荣耀
            marketName = systemPropertyReader.get("ro.config.marketing_name");
        } else if (equalsIgnoreCase(brand, "vivo")) {
            // vivo
            marketName =
                    firstNotEmpty(
                            systemPropertyReader.get("ro.vendor.vivo.market.name"),
                            systemPropertyReader.get("ro.vivo.market.name"));
        } else if (equalsIgnoreCase(brand, "oppo") || equalsIgnoreCase(brand, "oneplus")) {
            // oppo、oneplus
            marketName = systemPropertyReader.get("ro.vendor.oplus.market.name");
        } else if (equalsIgnoreCase(brand, "xiaomi") || equalsIgnoreCase(brand, "redmi")) {
            // 小米
            marketName =
                    firstNotEmpty(
                            systemPropertyReader.get("ro.product.marketname"),
                            systemPropertyReader.get("ro.product.model"));
        } else if (equalsIgnoreCase(brand, "realme")) {
            // realme
            marketName =
                    firstNotEmpty(
                            systemPropertyReader.get("ro.oppo.market.enname"),
                            systemPropertyReader.get("ro.vendor.oplus.market.enname"));
        }

        // A reader can return null, for example in the single-key branches, so null is mapped to
        // an empty string here.
        return valueOrEmpty(marketName);
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        String result = "";

        // Only these four reflection exceptions are caught, and each leaves result as the empty
        // string.
        try {
            Class<?> systemProperties = Class.forName(SYSTEM_PROPERTIES_CLASS);
            Method getMethod =
                    systemProperties.getDeclaredMethod("get", new Class[] {String.class, String.class});
            // A static method is invoked, so the receiver is null; the empty string is passed as
            // the second argument.
            Object returnObj = getMethod.invoke(null, key, "");
            // Any non-String return leaves result empty.
            if (returnObj instanceof String) {
                result = (String) returnObj;
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return result;
    }

    /** 供默认 SystemPropertyReader 实现读取系统属性。 */
    public static String readSystemProperty(String key) {
        return getSystemProperty(key);
    }

    private static boolean equalsIgnoreCase(String value, String another) {
        // A null value never matches, so a missing brand falls through every vendor branch.
        return value != null && value.equalsIgnoreCase(another);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String valueOrEmpty(String value) {
        return value == null ? EMPTY : value;
    }

    /**
     * Returns first unless it is null or empty; otherwise returns fallback, with null turned into
     * an empty string.
     */
    private static String firstNotEmpty(String first, String fallback) {
        return isEmpty(first) ? valueOrEmpty(fallback) : first;
    }

    private static boolean isHuaweiOrHonor(String brand, String manufacturer) {
        return equalsIgnoreCase(brand, "huawei")
                || equalsIgnoreCase(brand, "honor")
                || equalsIgnoreCase(manufacturer, "honor");
    }
}
