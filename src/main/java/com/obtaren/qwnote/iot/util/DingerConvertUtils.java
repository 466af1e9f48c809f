/*
 * Parses strings to int or long and falls back to a default instead of throwing; the one-argument
 * overloads use zero as the default.
 */
package com.obtaren.qwnote.iot.util;

public final class DingerConvertUtils {

    private DingerConvertUtils(){}

    public static int toInteger(String value, int defaultValue) {
        if (value != null) {
            try {
                // Input is trimmed first, so " 42 " gives 42. "4.2", "" or a value past the int
                // range such as "3000000000" throws NumberFormatException and yields the default.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static int toInteger(String value) {
        return toInteger(value, 0);
    }

    public static long toLong(String value, long defaultValue) {
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static long toLong(String value) {
        return toLong(value, 0L);
    }

}
