/*
 * Resource lookup built on a static application context stored by setAppContext. Most
 * context-taking getters first run checkActivityContext, then read through the given context. When
 * that context is null they fall back to the matching Legacy getter on the app context. Before a
 * read, the Legacy colour, colour-list and drawable getters call refreshThemeIfNeeded, which
 * weighs the themeInitialized and darkModeReady flags against ThemeHelper. Until setAppContext
 * runs, the app-context paths give 0 or null.
 */
package com.alibaba.android.dingtalkui.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import unnamed.AppSessionManager;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import unnamed.ExceptionHelper3;
import unnamed.Failures;
import androidx.annotation.StringRes;

/**
 * 获取和Context相关的组件，优先获取传入的Context再做处理
 */
public class ContextUtils {

    /**
     * Null until setAppContext runs; each app-context path in this class checks it and returns 0
     * or null instead.
     */
    public static Context appContext;

    /**
     * The same app context under the names other callers read; setAppContext keeps all three in
     * step.
     */
    public static Context applicationContext;
    public static Context context;

    /**
     * Set through their setters and, within this class, read only by refreshThemeIfNeeded;
     * volatile so a write on one thread is seen by lookups on others.
     */
    public static volatile boolean themeInitialized;
    public static volatile boolean darkModeReady;

    /**
     * context 不是 ContextThemeWrapper 时提示使用 activity context
     */
    public static void checkActivityContext(Context context) {
        // Activity extends ContextThemeWrapper, so an Application context or null fails the type
        // test; the failure is only reported while AppSessionManager's isSmooth returns true.
        if (!(context instanceof ContextThemeWrapper) && AppSessionManager.getInstance().isSmooth()) {
            ExceptionHelper3.fail("please use activity context!");
        }
    }

    /**
     * When darkModeReady is set but ThemeHelper is not initialized, Failures.fail is called if
     * themeInitialized is also set, and otherwise nothing happens. In every other case
     * ThemeHelper's dark flag is compared with the one derived from the app context's current
     * uiMode, the current theme is re-applied when they differ, and any exception there is
     * ignored.
     */
    public static void refreshThemeIfNeeded() {
        if (darkModeReady && !ThemeHelper.initialized) {
            if (themeInitialized) {
                Failures.fail("Invoke ContextUtils get resources before theme initial");
                return;
            }
        } else {
            try {
                if (appContext != null && appContext.getResources() != null && appContext.getResources().getConfiguration() != null) {
                    int newUiMode = appContext.getResources().getConfiguration().uiMode;
                    if (ThemeHelper.isDarkTheme() != ThemeHelper.isDarkUiMode(newUiMode)) {
                        ThemeHelper.applyConfiguration(ThemeHelper.getCurrentTheme());
                    }
                }
            } catch (Exception e) {
                // ignore exception.
            }
        }
    }

    public static AssetManager getAssets() {
        if (appContext != null) {
            return appContext.getAssets();
        }
        return null;
    }

    @Deprecated
    public static int getColorLegacy(int resId) {
        if (appContext != null && appContext.getResources() != null) {
            refreshThemeIfNeeded();
            // The theme-less Resources.getColor resolves against the app context only, so an
            // activity's theme does not apply.
            return appContext.getResources().getColor(resId);
        } else {
            return 0;
        }
    }

    public static int getColor5(Context context, @ColorRes int resId) {
        checkActivityContext(context);

        if (context != null) {
            // Context.getColor resolves with this context's own theme.
            return context.getColor(resId);
        } else {
            return getColorLegacy(resId);
        }
    }

    public static int getThemedColor(Context context, @ColorRes int resId) {
        // Skips checkActivityContext; any context that is not a ContextThemeWrapper, null
        // included, is replaced by the app context.
        if (context instanceof ContextThemeWrapper) {
            return context.getColor(resId);
        } else {
            return getColorLegacy(resId);
        }
    }

    @Deprecated
    public static ColorStateList getColorStateListLegacy(int resId) {
        if (appContext != null && appContext.getResources() != null) {
            refreshThemeIfNeeded();
            return appContext.getResources().getColorStateList(resId);
        } else {
            return null;
        }
    }

    public static ColorStateList getColorStateList2(Context context, @ColorRes int resId) {
        checkActivityContext(context);
        if (context != null) {
            // Passing the context's theme lets colour state lists that reference theme attributes
            // resolve.
            return ResourcesCompat.getColorStateList(context.getResources(),
                    resId, context.getTheme());
        } else {
            return getColorStateListLegacy(resId);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Deprecated
    public static int getDimensionOffsetLegacy(int resId) {
        if (appContext != null && appContext.getResources() != null) {
            return appContext.getResources().getDimensionPixelOffset(resId);
        } else {
            return 0;
        }
    }

    /**
     * Also falls back when the context has no Resources; getDimensionPixelOffset truncates the
     * scaled size.
     */
    public static int getDimensionOffset(Context context, @DimenRes int resId) {
        checkActivityContext(context);
        if (context != null && context.getResources() != null) {
            return context.getResources().getDimensionPixelOffset(resId);
        } else {
            return getDimensionOffsetLegacy(resId);
        }
    }

    @Deprecated
    public static Drawable getDrawableLegacy(int resId) {
        if (appContext != null && appContext.getResources() != null) {
            refreshThemeIfNeeded();
            return appContext.getResources().getDrawable(resId);
        } else {
            return null;
        }
    }

    public static Drawable getDrawable2(Context context, @DrawableRes int resId) {
        checkActivityContext(context);
        if (context != null) {
            return context.getDrawable(resId);
        } else {
            return getDrawableLegacy(resId);
        }
    }

    @Deprecated
    public static String getStringLegacy(int resId) {
        if (appContext != null) {
            return appContext.getString(resId);
        } else {
            return null;
        }
    }

    public static String getString(Context context, @StringRes int resId) {
        checkActivityContext(context);
        if (context != null) {
            return context.getString(resId);
        } else {
            return getStringLegacy(resId);
        }
    }

    public static void setAppContext(Context appContext) {
        ContextUtils.appContext = appContext;
        ContextUtils.applicationContext = appContext;
        ContextUtils.context = appContext;
    }

    public static void setThemeInitialized(boolean themeInitialized) {
        ContextUtils.themeInitialized = themeInitialized;
    }

    public static void setDarkModeReady(boolean darkModeReady) {
        ContextUtils.darkModeReady = darkModeReady;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    // Other names the callers use for the getters above.
    public static int getColor(int resId) {
        return getColorLegacy(resId);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return getColor5(context, resId);
    }

    public static int getColor2(Context context, @ColorRes int resId) {
        return getColor5(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int resId) {
        return getColorStateList2(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawableLegacy(resId);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return getDrawable2(context, resId);
    }

    public static String getString(int resId) {
        return getStringLegacy(resId);
    }

    public static String getAppString(int resId) {
        return getStringLegacy(resId);
    }

    public static String getContextString(Context context, @StringRes int resId) {
        return getString(context, resId);
    }

    public static int getDimensionOffset(int resId) {
        return getDimensionOffsetLegacy(resId);
    }

    /**
     * Returns the unrounded float size; none of the dimension or string lookups call
     * refreshThemeIfNeeded, unlike the colour and drawable ones.
     */
    public static float getDimension(int resId) {
        if (appContext != null && appContext.getResources() != null) {
            return appContext.getResources().getDimension(resId);
        } else {
            return 0;
        }
    }

    /**
     * getDimensionPixelSize rounds, and keeps any non-zero size at 1 px or more.
     */
    public static int getDimensionPixelSize(int resId) {
        if (appContext != null && appContext.getResources() != null) {
            return appContext.getResources().getDimensionPixelSize(resId);
        } else {
            return 0;
        }
    }

    /**
     * The check runs before the null test, so a null context is flagged and then served from the
     * app context.
     */
    public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
        checkActivityContext(context);
        if (context != null && context.getResources() != null) {
            return context.getResources().getDimensionPixelSize(resId);
        } else {
            return getDimensionPixelSize(resId);
        }
    }
}
