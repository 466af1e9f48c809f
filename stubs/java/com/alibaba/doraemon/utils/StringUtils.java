/*
 * Stand-in for the Doraemon framework's StringUtils (the maker's in-house Android library).
 */
package com.alibaba.doraemon.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtils {
    private StringUtils() {
    }

    /** Joins the parts; a null part is written as "null". */
    public static String getAppendString(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** "k1=v1&k2=v2", keys and values URL-encoded in the given charset; null values are left out. */
    public static String encodeQueryParams(Map<String, String> params, String charset) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                try {
                    builder.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                            .append(URLEncoder.encode(entry.getValue(), charset));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException("unsupported charset " + charset, e);
                }
            }
        }
        return builder.toString();
    }
}
