package com.alibaba.doraemon.impl.statistics.ut;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * DoraemonUT's helpers for event args and spm ids: args are sent URL-encoded, a page's ut-map
 * extra is read from its bundle, and a full spm id "a.b.c.d" is built from the page's spm-cnt
 * ("a.b.x.y"), whose first two parts it keeps.
 */
final class UserTrackUtils {
    private static final String UT_MAP = "ut-map";

    private UserTrackUtils() {
    }

    /**
     * A copy of args whose values are URL-encoded (UTF-8); null values stay null. Null args give
     * an empty map.
     */
    static Map<String, String> convertToUrlEncodedMap(Map<String, String> args) {
        Map<String, String> encoded = new HashMap<>();
        if (args == null) {
            return encoded;
        }
        for (Map.Entry<String, String> entry : args.entrySet()) {
            encoded.put(entry.getKey(), encode(entry.getValue()));
        }
        return encoded;
    }

    /**
     * The bundle's ut-map extra, URL-encoded; empty when the bundle has none.
     */
    @SuppressWarnings("unchecked")
    static Map<String, String> convertToUrlEncodedMap(Bundle bundle) {
        Object utMap = bundle == null ? null : bundle.get(UT_MAP);
        return convertToUrlEncodedMap(utMap instanceof Map ? (Map<String, String>) utMap : null);
    }

    /**
     * Args with a null or empty key cannot be sent (GUESS: the rule the validator enforces).
     */
    static boolean isArgsInvalid(Map<String, String> args) {
        if (args == null) {
            return false;
        }
        for (String key : args.keySet()) {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "a.b.c.d" from spm-cnt "a.b..." and the given c and d; empty when spm-cnt has no a and b.
     */
    static String getSpmABCDWithSpmCD(String spmCnt, String spmC, String spmD) {
        String ab = spmAB(spmCnt);
        return ab == null ? "" : ab + "." + spmC + "." + spmD;
    }

    /**
     * "a.b.c" from spm-cnt "a.b..." and the given c; empty when spm-cnt has no a and b.
     */
    static String getSpmABCWithSpmC(String spmCnt, String spmC) {
        String ab = spmAB(spmCnt);
        return ab == null ? "" : ab + "." + spmC;
    }

    private static String spmAB(String spmCnt) {
        if (TextUtils.isEmpty(spmCnt)) {
            return null;
        }
        String[] parts = spmCnt.split("\\.");
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        return parts[0] + "." + parts[1];
    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
