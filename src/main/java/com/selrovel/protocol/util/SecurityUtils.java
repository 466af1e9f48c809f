package com.selrovel.protocol.util;

import android.content.SharedPreferences;

/**
 * The long link's stored strings (the servers' public keys per sni and their list), kept in the
 * link's own app-private prefs.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * The stored value, or null when nothing is stored or the prefs are not available.
     */
    public static String getSecureString(String key) {
        SharedPreferences prefs = AndroidUtils.getCachedPrefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static void putSecureString(String key, String value) {
        SharedPreferences prefs = AndroidUtils.getCachedPrefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void removeSecureString(String key) {
        SharedPreferences prefs = AndroidUtils.getCachedPrefs();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
