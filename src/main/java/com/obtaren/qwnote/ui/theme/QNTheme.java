/*
 * Switches the app between light and dark appearance and reports which one is in effect. apply
 * passes a QNThemeMode's night-mode value to AppCompatDelegate as the default. isDark reads the
 * night bits of a context's current configuration.
 */
package com.obtaren.qwnote.ui.theme;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

/**
 * 全局主题管理器。
 */
public final class QNTheme {

    @NonNull
    public static final QNTheme INSTANCE = new QNTheme();

    private QNTheme() {
    }

    /**
     * 应用指定模式
     *
     * @param mode 目标详细模式 {@link QNThemeMode}
     */
    @JvmStatic
    public static final void apply(@NonNull QNThemeMode mode) {
        AppCompatDelegate.setDefaultNightMode(mode.getNightMode$qwen_note_ui_release());
    }

    /**
     * 判断当前 UI 模式是否为夜间模式
     *
     * @param context 上下文
     * @return true 如果是夜间模式，反之false
     */
    @JvmStatic
    public static final boolean isDark(@NonNull Context context) {
        // This reads the resolved configuration, so under FOLLOW_SYSTEM it reports what the system
        // chose, not the mode that was passed to apply.
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

}
