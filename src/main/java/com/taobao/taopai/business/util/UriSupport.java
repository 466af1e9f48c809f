package com.taobao.taopai.business.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Typed reads of a taopai launch URI's query parameters, each with a default for a parameter that
 * is missing or does not parse.
 */
public final class UriSupport {

    private UriSupport() {
    }

    /**
     * Every query parameter, the first value of each name.
     */
    public static Map<String, String> getParameters(Uri uri) {
        Map<String, String> parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }

    public static int parseInt(Uri uri, String key, int defaultValue) {
        return parseInt(uri, key, 10, defaultValue);
    }

    /**
     * The value read in the given radix (2 for a bit mask written as binary digits).
     */
    public static int parseInt(Uri uri, String key, int radix, int defaultValue) {
        String value = uri.getQueryParameter(key);
        if (null == value) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(Uri uri, String key, long defaultValue) {
        String value = uri.getQueryParameter(key);
        if (null == value) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true" (any case) or "1" is true, any other value false; a missing parameter gives the
     * default.
     */
    public static boolean parseBool(Uri uri, String key, boolean defaultValue) {
        String value = uri.getQueryParameter(key);
        if (null == value) {
            return defaultValue;
        }
        value = value.trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean parseBool(Uri uri, String key) {
        return parseBool(uri, key, false);
    }

    /**
     * A comma-separated list, empty items dropped; null when the parameter is missing.
     */
    public static String[] parseTextArray(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (null == value) {
            return null;
        }
        ArrayList<String> items = new ArrayList<>();
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * A size written as WIDTHxHEIGHT (e.g. 1280x720), as {width, height}; the default when it is
     * missing or does not parse.
     */
    public static int[] parseSize(Uri uri, String key, int[] defaultValue) {
        String value = uri.getQueryParameter(key);
        if (null == value) {
            return defaultValue;
        }
        String[] parts = value.trim().toLowerCase(Locale.ROOT).split("x");
        if (2 != parts.length) {
            return defaultValue;
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
