/*
 * Stores QNSwitchConfigStore values in Android SharedPreferences.
 */
package com.obtaren.qwnote.saas;

import android.content.SharedPreferences;

import android.annotation.NonNull;

final class SharedPreferencesQNSwitchConfigStore implements QNSwitchConfigStore {
    @NonNull
    private final SharedPreferences preferences;

    public SharedPreferencesQNSwitchConfigStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override

    public void putBoolean(@NonNull String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a later
        // getBoolean sees the value but a failed disk write is not reported.
        this.preferences.edit().putBoolean(key, value).apply();
    }
}
