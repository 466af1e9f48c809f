/*
 * Stand-in for the AMap location SDK's support layer, GlobalStorageSync (the maker's location engine, not
 * served). Settings shared between the engine's processes, kept in the app's shared
 * preferences.
 */
package com.amap.location.support.app;

import android.content.Context;

import com.amap.location.support.AmapContext;

public class GlobalStorageSync {
    private static final String NAME = "amap_location_global";

    private static android.content.SharedPreferences prefs() {
        Context context = AmapContext.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        android.content.SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        android.content.SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
