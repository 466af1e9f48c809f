package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.Doraemon;

/**
 * The IM SDK's own key-value storage (kick message, temporary token, the sync index version per account):
 * one preferences file of the application context; WKManager.clearStorage empties it. Before the SDK has a
 * context, reads give null and writes are dropped.
 */
public final class LocalStore {
    public static final String PREFS_NAME = "wk_local_store";

    private static final LocalStore INSTANCE = new LocalStore();

    private LocalStore() {
    }

    public static LocalStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
