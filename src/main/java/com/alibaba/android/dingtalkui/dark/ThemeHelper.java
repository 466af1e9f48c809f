/*
 * Static theme state for the app: a chosen theme string (light, dark or default) is turned into
 * AppCompat's default night mode and into the night bits of the app context's configuration.
 * updateTheme drives this path and records currentTheme, resolvedTheme and initialized, and
 * applyTheme adds listener callbacks on top. currentUiMode holds the system UI mode as last passed
 * to updateUiMode, and the default theme reads its night bits, so it should be updated before a
 * default theme is applied. All fields are static and shared; only initialized is volatile.
 */
package com.alibaba.android.dingtalkui.dark;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ThemeChangeListener;
import android.annotation.NonNull;
import androidx.annotation.ColorRes;

public class ThemeHelper {
    /**
     * 浅色模式
     */
    public static final String LIGHT_MODE = "light";
    /**
     * 深色模式
     */
    public static final String DARK_MODE = "dark";
    /**
     * 默认模式，跟随系统UI模式
     */
    public static final String DEFAULT_MODE = "default";

    /**
     * 当前的UI模式
     */
    public static int currentUiMode;
    /**
     * 当前主题
     */
    public static String currentTheme =  LIGHT_MODE;
    /**
     * 最终生效的主题
     */
    public static String resolvedTheme = LIGHT_MODE;
    /**
     * 主题切换监听器
     */
    public static ThemeChangeListener themeListener;
    /**
     * 聊天主题配置
     */
    public static AbsChatThemeConfig chatThemeConfig;
    /**
     * Android Q 对应的API Level
     */
    public static final int Q_API_LEVEL = 29;

    /**
     * 是否已初始化完成
     */
    public static volatile boolean initialized = false;

    /**
     * 检查是否为系统深色模式
     * @param newUiMode 系统UI模式
     * @return true-深色模式，false-非深色模式
     */
    public static boolean isDarkUiMode(int newUiMode) {
        // Only the night bits count: with mask 0x30, 0x21 gives 0x20 (NIGHT_YES) and is dark,
        // while 0x11 and an undefined 0x01 are not.
        return (newUiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 设置主题
     * @param theme 期望设置的主题
     */
    public static void setTheme(String theme) {
        // Always passes true, so a listener gets both onThemeSet and onThemeRefresh.
        applyTheme(theme, true);
    }

    /**
     * 设置主题
     * @param theme 主题
     * @param ignoreDefault 是否调用监听器的刷新回调
     */
    public static void applyTheme(String theme, boolean ignoreDefault) {
        // State is updated and onThemeUpdated fires before onThemeSet, so listeners already see
        // the new resolvedTheme; with false only onThemeRefresh is skipped, and with no listener
        // only the state changes.
        updateTheme(theme);
        if (themeListener != null) {
            themeListener.onThemeSet(theme);
            if (ignoreDefault) {
                themeListener.onThemeRefresh();
            }
        }
    }

    /**
     * 系统 UiMode 是否发生变化
     * @param newUiMode 新的UiMode
     * @return true-已变化,false-未变化
     */
    public static boolean isUiModeChanged(int newUiMode) {
        // Compares darkness, not raw values: going from undefined (0x00) to NIGHT_NO (0x10) counts
        // as unchanged, and only crossing into or out of NIGHT_YES returns true.
        return isDarkUiMode(newUiMode) != isDarkUiMode(currentUiMode);
    }

    /**
     * 获取会话背景样式
     * @return 会话背景样式ChatBackgroundMode
     */
    public static @NonNull
    ChatBackgroundMode getChatBackgroundMode() {
        // Falls back to GRAY when no config has been registered.
        if (null != chatThemeConfig) {
            return chatThemeConfig.getBackgroundMode();
        }
        return ChatBackgroundMode.GRAY;
    }

    /**
     * 设置会话背景（空实现）
     * @param mode 会话背景样式
     */
    public static void setChatBackground(ChatBackgroundMode mode) {
    }

    /**
     * 获取指定颜色资源在指定模式下的颜色值
     * @param context  上下文对象
     * @param color 颜色资源ID
     * @param isNightMode 是否是黑夜模式
     * @return 计算后的颜色
     */
    public static int getColorForMode(Context context, @ColorRes int color, boolean isNightMode) {
        if (context == null) {
            return ContextUtils.getColor(color);
        }

        // Works on a copy so the context's own configuration stays untouched; only the night bits
        // are replaced, and a separate configuration context resolves the color. A null context
        // ignores isNightMode entirely.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.uiMode = (conf.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        return context.createConfigurationContext(conf).getColor(color);
    }


    /**
     * 获取最终主题
     * @return 最终生效主题
     */
    public static String getResolvedTheme() {
        return resolvedTheme;
    }

    /**
     * 获取当前主题
     * @return 当前主题
     */
    public static String getCurrentTheme() {
        if (null != themeListener) {
            // A registered listener's answer takes precedence over the field updateTheme sets.
            return themeListener.getCurrentTheme();
        }
        return currentTheme;
    }

    /**
     * 获取当前UI模式
     * @return 当前的UI模式
     */
    public static int getCurrentUiMode() {
        return currentUiMode;
    }

    /**
     * 更新主题
     * @param theme 生效主题
     */
    public static void updateTheme(String theme) {
        // Order matters: applyNightMode must run before the listener so resolvedTheme is current,
        // and initialized flips to true only after the first full update. A null theme throws
        // NullPointerException in the string switches.
        currentTheme = theme;
        applyNightMode(theme);
        applyConfiguration(theme);
        if (themeListener != null) {
            themeListener.onThemeUpdated(theme);
        }
        initialized = true;
    }

    /**
     * Android Q及以上版本
     * @return true-Q及以上版本，false-Q以下版本
     */
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Q_API_LEVEL;
    }

    /**
     * 判断主题是否为深色模式
     * @return true-深色模式，false-非深色模式
     */
    public static boolean isDarkTheme() {
        // Uses resolvedTheme, not currentTheme, so a default theme on a dark system reports true.
        return TextUtils.equals(DARK_MODE, resolvedTheme);
    }

    /**
     * 主题是否已经初始化
     * @return true-已初始化，false-未初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 更新UI模式
     * @param configuration 配置信息
     */
    public static void updateUiMode(Configuration configuration) {
        if (configuration != null) {
            // A null configuration keeps the previous mode; the field starts at 0, whose night
            // bits read as undefined.
            currentUiMode = configuration.uiMode;
        }
    }

    /**
     * 是否是系统深色模式
     * @return true-是系统深色模式
     */
    public static boolean isSystemDarkMode() {
        return isDarkUiMode(currentUiMode);
    }


    /**
     * 设置会话主题配置
     * @param chatThemeConfig 会话主题配置
     */
    public static void setChatThemeConfig(@NonNull AbsChatThemeConfig chatThemeConfig) {
        ThemeHelper.chatThemeConfig = chatThemeConfig;
    }

    /**
     * 应用夜间模式，影响的是应用级别的dark mode配置，改变的是app context night mode
     * @param theme 设置的夜间模式
     */
    public static void applyNightMode(String theme) {
        int nightMode;
        // Maps the theme to AppCompat's process-wide default night mode and records resolvedTheme.
        // Example: "default" with currentUiMode 0x21 gives DARK_MODE and MODE_NIGHT_YES; with 0x00
        // (undefined) it gives LIGHT_MODE and MODE_NIGHT_NO.
        switch (theme) {
            case LIGHT_MODE:
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                resolvedTheme = LIGHT_MODE;
                break;
            case DARK_MODE:
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                resolvedTheme = DARK_MODE;
                break;
            case DEFAULT_MODE:
                switch (currentUiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    case Configuration.UI_MODE_NIGHT_NO:
                        resolvedTheme = LIGHT_MODE;
                        nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        resolvedTheme = DARK_MODE;
                        nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                        break;
                    // Night bits 0x30 land here: night mode is turned off but resolvedTheme keeps
                    // its previous value.
                    default:
                        nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                        break;
                }
                break;
            // Unknown theme strings also turn night mode off and leave resolvedTheme unchanged.
            default:
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * 设置主题切换监听器
     * @param listener 监听器
     */
    public static void setThemeListener(@NonNull ThemeChangeListener listener) {
        themeListener = listener;
    }

    /**
     * 应用主题配置
     * @param theme 主题
     */
    public static void applyConfiguration(String theme) {
        // Targets ContextUtils.appContext; if that is still null, nothing is changed.
        applyUiModeToContext(ContextUtils.appContext, theme);
    }

    /**
     * 配置生效
     * @param context 上下文
     * @param theme 主题
     */
    public static void applyUiModeToContext(Context context, String theme) {
        // Any null among context, resources or configuration ends the call with nothing changed.
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }
        // Example: 0x11 (NIGHT_NO | NORMAL) with "dark" becomes 0x21. "default" takes only the
        // night bits of currentUiMode. Unknown themes leave the night bits cleared
        // (undefined).
        int oldUiMode = configuration.uiMode;
        int uiMode = oldUiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        switch (theme) {
            case LIGHT_MODE:
                uiMode |= Configuration.UI_MODE_NIGHT_NO;
                break;
            case DARK_MODE:
                uiMode |= Configuration.UI_MODE_NIGHT_YES;
                break;
            case DEFAULT_MODE:
                uiMode |= currentUiMode & Configuration.UI_MODE_NIGHT_MASK;
                break;
            default:
                break;
        }
        // 需要更新配置信息，否则直接getColor还是旧模式。指定新的模式也需要调用。
        configuration.uiMode = uiMode;
        // The configuration instance from the resources is modified in place before being passed
        // back with the current display metrics.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    /**
     * 主题变体
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeVariant {

    }

    /**
     * 主题模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeMode {

    }

}
