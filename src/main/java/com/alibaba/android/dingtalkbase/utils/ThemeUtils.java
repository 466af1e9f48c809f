/*
 * Applies a theme through ThemeHelper while remembering, or forgetting, the previously saved theme
 * under a temporary preference key.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.os.Bundle;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import android.annotation.NonNull;
import unnamed.ServiceLocator;

public class ThemeUtils {
    public static final String SAVED_THEME_EXTRA_KEY = "intent_key_save_theme_before_show_dark";
    public static final String TEMP_THEME_MODE_KEY = "key_temp_save_theme_mode";

    /**
     * Stores savedTheme both in preferences and in the given bundle; applyThemeAndClearTemp
     * removes only the preference entry, not any bundle copy.
     */
    public static void applyThemeAndSaveTemp(String savedTheme, String theme, @NonNull Bundle bundle) {
        ThemeHelper.applyTheme(theme, true);
        PreferenceUtils.setString(ServiceLocator.getInstance().getApplication(), TEMP_THEME_MODE_KEY, savedTheme);
        bundle.putString(SAVED_THEME_EXTRA_KEY, savedTheme);
    }

    public static void applyThemeAndClearTemp(String theme) {
        ThemeHelper.applyTheme(theme, true);
        PreferenceUtils.removePreference(ServiceLocator.getInstance().getApplication(), TEMP_THEME_MODE_KEY);
    }
}
