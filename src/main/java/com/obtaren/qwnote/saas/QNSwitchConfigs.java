/*
 * Gives access to app feature switches: some are fixed, one follows the runtime environment, and
 * others are booleans kept in a store set by initialize. Until initialize runs, every stored
 * switch reads as its default, false, and writes are dropped. The store sits in a volatile static
 * field, so a store set on one thread is seen on other threads. Each call reads that field once
 * into a local, so the null check and the later use see the same store.
 */
package com.obtaren.qwnote.saas;

import android.content.Context;

import com.obtaren.qwnote.base.api.QNRuntime;

import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNSwitchConfigs {
    private static final boolean AGGRESSIVE_PRODUCT_FORM_ENABLED = true;
    @Nullable
    private static volatile QNSwitchConfigStore store = null;
    @NonNull

    public static final QNSwitchConfigs INSTANCE = new QNSwitchConfigs();
    @NonNull
    private static final String PREFERENCES_NAME = "qwennote_switch_configs";
    @NonNull
    private static final String PREFERENCE_KEY_NOTES_WHILE_PAUSED = "notes_while_paused_enabled";
    @NonNull
    private static final String PREFERENCE_KEY_SUPPORTS_DARK_MODE = "supports_dark_mode";

    private QNSwitchConfigs() {
    }

    /**
     * Follows the runtime environment's overseas flag, not any stored value.
     */
    public final boolean enableAliyunASR() {
        return QNRuntime.INSTANCE.getEnvironment().isOverseas();
    }

    public final boolean enableMtlAppUpdate() {
        return false;
    }

    /**
     * Reads the key that setNotesWhilePausedEnabled writes, with the same false default as
     * readBoolean.
     */
    public final boolean enableNotesWhilePaused() {
        QNSwitchConfigStore configStore = store;
        if (configStore != null) {
            return configStore.getBoolean("notes_while_paused_enabled", false);
        }
        return false;
    }

    public final void initialize(@NonNull Context context) {
        // The application context keeps no Activity alive.
        initialize$qwen_note_saas_release(new SharedPreferencesQNSwitchConfigStore(Objects.requireNonNull(context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))));
    }

    /**
     * Replaces any earlier store, so calling it again redirects all later reads and writes.
     */
    public final void initialize$qwen_note_saas_release(@NonNull QNSwitchConfigStore switchConfigStore) {
        store = switchConfigStore;
    }

    public final boolean isAggressiveProductForm() {
        return AGGRESSIVE_PRODUCT_FORM_ENABLED;
    }

    public final void setDarkModeSupported(boolean enabled) {
        writeBoolean(PREFERENCE_KEY_SUPPORTS_DARK_MODE, enabled);
    }

    public final void setNotesWhilePausedEnabled(boolean enabled) {
        writeBoolean(PREFERENCE_KEY_NOTES_WHILE_PAUSED, enabled);
    }

    public final boolean supportsDarkMode() {
        return readBoolean(PREFERENCE_KEY_SUPPORTS_DARK_MODE, false);
    }

    private final boolean readBoolean(String key, boolean defaultValue) {
        QNSwitchConfigStore configStore = store;
        return configStore != null ? configStore.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Does nothing before initialize, so a value set then is lost, not queued.
     */
    private final void writeBoolean(String key, boolean value) {
        QNSwitchConfigStore configStore = store;
        if (configStore != null) {
            configStore.putBoolean(key, value);
        }
    }
}
