package com.obtaren.qwnote.saas;

import android.content.SharedPreferences;

import unnamed.NonNull3;

final class SharedPreferencesQNSwitchConfigStore implements QNSwitchConfigStore {
    @NonNull3
    private final SharedPreferences preferences;

    public SharedPreferencesQNSwitchConfigStore(@NonNull3 SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override

    public boolean getBoolean(@NonNull3 String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override

    public void putBoolean(@NonNull3 String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the value but a process kill can lose it.
        this.preferences.edit().putBoolean(key, value).apply();
    }
}
