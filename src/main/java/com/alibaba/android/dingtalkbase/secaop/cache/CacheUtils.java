/*
 * Thin wrappers over PreferenceUtilsV2 that read, write and remove string values in the
 * privacy_sentry preference store.
 */
package com.alibaba.android.dingtalkbase.secaop.cache;

import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;

import unnamed.Pair3;

public class CacheUtils {

    public static final String PREFERENCE_NAME = "privacy_sentry";
    /**
     * DiskCache writes this in place of null, so a cached null can be told apart from a missing
     * entry.
     */
    public static final String NULL_VALUE = "NULL";
    public static final String EMPTY_VALUE = "EMPTY";

    /**
     * EMPTY_VALUE doubles as the missing-key marker, so a stored "EMPTY" string also reads back as
     * absent. Example: a missing key with default "x" gives (false, "x").
     */
    public static Pair3<Boolean, String> readCache(final String key, final String defaultValue) {
        final String cache = PreferenceUtilsV2.getString(PREFERENCE_NAME, key, EMPTY_VALUE);
        final boolean exist = !EMPTY_VALUE.equals(cache);
        return new Pair3<>(exist, exist ? cache : defaultValue);
    }

    public static void removeCache(final String key) {
        PreferenceUtilsV2.removeKey(PREFERENCE_NAME, key);
    }

    public static void writeCache(final String key, final String value) {
        PreferenceUtilsV2.putString(PREFERENCE_NAME, key, value);
    }

}
