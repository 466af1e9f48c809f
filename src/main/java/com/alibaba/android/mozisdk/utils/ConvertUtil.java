/*
 * Turns boxed numbers and booleans that may be null, and loosely typed objects or strings, into
 * primitives, falling back to zero, false or a caller-given default instead of throwing.
 */
package com.alibaba.android.mozisdk.utils;

public class ConvertUtil {
    public static final String TAG = "ConvertUtil";

    public static boolean toBoolean(Boolean b) {
        return (b == null) ? false : b;
    }

    public static boolean toBooleanOr(Boolean bool, boolean def) {
        return bool == null ? def : bool;
    }

    public static double toDouble(Double d) {
        return (d == null) ? 0 : d;
    }

    public static double toDoubleOr(Double d, double def) {
        return (d == null) ? def : d;
    }

    public static int toInt(Integer i) {
        return (i == null) ? 0 : i;
    }

    public static int toIntOr(Integer i, int def) {
        return (i == null) ? def : i;
    }

    public static long toLong(Long l) {
        return (l == null) ? 0 : l;
    }

    public static long toLongOr(Long l, long def) {
        return (l == null) ? def : l;
    }

    /**
     * Only the strings true and 1 (ignoring case), Integer 1 and Boolean true give true; any other
     * type, such as a Long 1, gives false.
     */
    public static boolean parseBoolean(Object obj) {
        if (obj instanceof String) {
            String strObj = (String)obj;
            return "true".equalsIgnoreCase(strObj) || "1".equalsIgnoreCase(strObj);
        }

        if (obj instanceof Integer) {
            return 1 == ((Integer)obj);
        }

        if (obj instanceof Boolean) {
            return (boolean)obj;
        }

        return false;
    }

    /**
     * Accepts only a Float or a parsable String, so a Double or an Integer falls through to the
     * default. Parse failures go to DDLog.logThrowable, which records them only when debug logging
     * is on.
     */
    public static float toFloatOr(Object obj, float defaultValue) {

        if (obj instanceof Float) {
            return (float)obj;
        }

        if (obj instanceof String) {
            try {
                return Float.parseFloat((String)obj);
            } catch (Exception ex) {
                DDLog.logThrowable(TAG, ex);
            }
        }

        return defaultValue;

    }

    public static int parseInt(String s) {
        return parseIntOr(s, 0);
    }

    /**
     * Empty input by StringUtil.isEmptyString, or text that Integer.parseInt rejects, such as 12a
     * or a value outside the int range, returns the default.
     */
    public static int parseIntOr(String s, int defaultValue) {
        if (StringUtil.isEmptyString(s)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(s);
        } catch (Throwable e) {
            return defaultValue;
        }

    }

    public static long parseLong(String s) {
        return parseLongOr(s, 0);
    }

    /**
     * Uses the same fallback as parseIntOr, except that it catches only Exception and prints the
     * failure's stack trace before returning the default.
     */
    public static long parseLongOr(String s, long defaultValue) {
        if (StringUtil.isEmptyString(s)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }
}
