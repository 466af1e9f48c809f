package com.selrovel.protocol.util;

import android.util.Log;

import java.util.Iterator;

/**
 * String helpers of the protocol code: emptiness checks, joining values into one string, and
 * number parsing that gives 0 for text that is not a number.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True for text that is neither blank nor the word "null". */
    public static boolean isValid(String s) {
        return !isBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    /** The values one after another, each as String.valueOf gives it. */
    public static String concat(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** The iterator's values with the separator between each two, e.g. a, b and ' ' give "a b". */
    public static String join(Iterator<?> iterator, char separator) {
        if (iterator == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(iterator.next());
        }
        return sb.toString();
    }

    /** The number in the text (surrounding spaces ignored); 0 for null or text that is not one. */
    public static long parseLong(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String s) {
        return parseLong(s);
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
