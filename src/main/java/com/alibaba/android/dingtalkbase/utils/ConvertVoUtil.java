/*
 * Null-tolerant conversions from boxed values and strings to primitives or to boxed defaults, so
 * callers reading optional model fields get a usable value instead of null. Boxed overloads
 * substitute a default (zero or false unless one is given) when the input is null. String parsers
 * substitute the default when the text is empty or fails to parse. The methods hold no state.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConvertVoUtil {

    /**
     * Returns a boxed Integer rather than an int, so callers that keep boxed model fields get 0 in
     * place of null without unboxing.
     */
    public static Integer getModelInteger(Integer value) {
        if (value == null) {
            return 0;
        } else {
            return value;
        }
    }

    public static int convertInteger(Integer value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value.intValue();
        }
    }

    public static int convertInteger(Integer value) {
        return convertInteger(value, 0);
    }

    public static Long getModelLong(Long value) {
        if (value == null) {
            return 0l;
        } else {
            return value;
        }
    }

    public static Boolean getModelBoolean(Boolean value) {
        if (value == null) {
            return false;
        } else {
            return value;
        }
    }

    /**
     * Unlike convertBoolean, this returns the boxed type, and the default is autoboxed when the
     * input is null.
     */
    public static Boolean getModelBoolean(Boolean value, boolean defalutValue) {
        if (value == null) {
            return defalutValue;
        } else {
            return value;
        }
    }

    public static boolean convertBoolean(Boolean value, boolean defalutValue) {
        if (value == null) {
            return defalutValue;
        } else {
            return value;
        }
    }

    public static boolean convertBoolean(Boolean value) {
        return convertBoolean(value, false);
    }

    public static byte convertByte(Byte value) {
        return convertByte(value, (byte) 0);
    }

    public static byte convertByte(Byte value, byte defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value.byteValue();
        }
    }

    public static double convertDouble(Double value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value.doubleValue();
        }
    }

    public static double convertDouble(Double value) {
        return convertDouble(value, 0);
    }

    public static float convertFloat(Float value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value.floatValue();
        }
    }

    public static float convertFloat(Float value) {
        return convertFloat(value, 0);
    }

    public static long convertLong(Long value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value.longValue();
        }
    }

    public static long convertLong(Long value) {
        return convertLong(value, 0);
    }

    /**
     * The parsed text is used only when the object is non-null. Boolean.parseBoolean ignores case
     * and gives false for anything but "true", so Boolean.TRUE and "TRUE" give true while the
     * integer 1 (text "1") gives false.
     */
    public static boolean objectToBoolean(Object object, boolean defaultValue) {
        String result = objectToString(object, "");
        if (object != null) {
            return Boolean.parseBoolean(result);
        }
        return defaultValue;
    }

    public static String objectToString(Object object, String defaultValue) {
        String result = defaultValue;
        if (object != null) {
            result = String.valueOf(object);
        }
        return result;
    }

    /**
     * Accepts only one or more ASCII digits across the whole string, so "007" is true while "-5",
     * "+5", "1.0" and " 5" are false. A passing string can still be too large for toInt, which
     * then returns its default.
     */
    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Matcher isNum = Pattern.compile("^[0-9]+$").matcher(str);
        return isNum.find();
    }

    public static int toInteger(String str) {
        return toInt(str, 0);
    }

    /**
     * Failures such as "1.5" or "2147483648" (one past Integer.MAX_VALUE) are caught and printed,
     * and the default is returned. Null and "" return the default without parsing.
     */
    public static int toInt(String str, int defaultValue) {
        int value = defaultValue;
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long toLong(String str, long defaultValue) {
        long value = defaultValue;
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long toLong(String str) {
        return toLong(str, 0);
    }


    /**
     * Unlike toInt, parse failures are swallowed without printing a stack trace.
     */
    public static float toFloat(String str, float defaultValue) {
        float value = defaultValue;
        if (TextUtils.isEmpty(str)) {
            return value;
        }

        try {
            value = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return value;
    }

    public static float toFloat(String str) {
        return toFloat(str, 0);
    }

    /**
     * The default is fixed at 0, and only NumberFormatException is caught, which is what
     * Double.parseDouble throws for non-numeric text.
     */
    public static double toDouble(String str) {
        double value = 0;
        if (TextUtils.isEmpty(str)) {
            return value;
        }

        try {
            value = Double.parseDouble(str);
        } catch (NumberFormatException e) {
        }
        return value;
    }

}
