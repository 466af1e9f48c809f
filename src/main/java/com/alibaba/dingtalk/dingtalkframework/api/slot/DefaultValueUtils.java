/*
 * Unboxes nullable wrapper values, substituting the caller's default only when the wrapper is
 * null; a present value is returned even when it is zero or false.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

public class DefaultValueUtils {
    public static boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        // booleanOrDefault(null, true) gives true, while booleanOrDefault(Boolean.FALSE, true)
        // gives false because the value is present.
        return value == null ? defaultValue : value.booleanValue();
    }

    public static byte byteOrDefault(Byte value, byte defaultValue) {
        return value == null ? defaultValue : value.byteValue();
    }

    public static double doubleOrDefault(Double value, double defaultValue) {
        return value == null ? defaultValue : value.doubleValue();
    }

    public static float floatOrDefault(Float value, float defaultValue) {
        return value == null ? defaultValue : value.floatValue();
    }

    public static int intOrDefault(Integer value, int defaultValue) {
        return value == null ? defaultValue : value.intValue();
    }

    public static long longOrDefault(Long value, long defaultValue) {
        return value == null ? defaultValue : value.longValue();
    }

    /**
     * The generic form returns defaultValue unchanged, and that default may itself be null.
     */
    public static <T> T objectOrDefault(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static short shortOrDefault(Short value, short defaultValue) {
        return value == null ? defaultValue : value.shortValue();
    }
}
