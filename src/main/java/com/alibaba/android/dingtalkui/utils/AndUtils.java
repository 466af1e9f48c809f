/*
 * Static helpers for activity translucency, the soft keyboard, screen and window height, locale,
 * bitmap loading and dp/px conversion. hideKeyboard and showKeyboard fall back to
 * ContextUtils.getAppContext when given a null context, and getScreenHeight always reads from it.
 * Reflection and decoding failures are caught and end as a no-op or null rather than being thrown.
 */
package com.alibaba.android.dingtalkui.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.window.layout.WindowMetricsCalculator;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.AppSessionManager;

public class AndUtils {
    /**
     * 透明转换成非透明
     */
    public static void convertFromTranslucent(final Activity activity) {
        if (activity == null) {
            return;
        }

        // From API 30 the public setTranslucent call is used; older releases reach the hidden
        // method by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
            return;
        }

        // Any Throwable, such as a missing method, is swallowed, so the call ends silently.
        try {
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity);
        } catch (Throwable e) {
        }
    }

    /**
     * 非透明转换成透明
     */
    public static void convertToTranslucent(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }

        try {
            // The hidden conversion takes the activity's current ActivityOptions, so they are
            // fetched reflectively first and passed back in.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object activityOptions = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The listener parameter type is a nested class of Activity found by simple name; if
            // several match, the last one in the array wins.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, activityOptions);
        } catch (Throwable ignored) {
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds half up for positive values: density 2.75 and 10 dp give 27.5 + 0.5 = 28; for
        // negatives the cast truncates toward zero, so -10 dp gives -27.
        return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * The name the dialogs, tooltips and list items call dpToPx by.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        // Reads the default display through the app context's WindowManager, and returns 0 when
        // reading the metrics throws.
        WindowManager windowManager = (WindowManager) ContextUtils.getAppContext()
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        int height = 0;
        try {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            height = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Uses the current window bounds when AppSessionManager reports a foldable device, and the
     * maximum bounds otherwise; maximum bounds give the largest size the window could take, not
     * its present split-screen or freeform size.
     */
    public static int getWindowHeight(Activity activity) {
        AppSessionManager.getInstance().isSmooth();
        // 创建 WindowMetricsCalculator 实例
        WindowMetricsCalculator calculator = WindowMetricsCalculator.getOrCreate();

        // 计算窗口的尺寸
        return (AppSessionManager.getInstance().checkFoldable() ? calculator.computeCurrentWindowMetrics(activity) : calculator.computeMaximumWindowMetrics(activity))
            .getBounds().height();
    }

    public static void hideKeyboard(Context context, View editText) {
        if(context == null){
            context = ContextUtils.getAppContext();
        }
        if (context != null){
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 判断Activity是否正常存活，没有destroy或者finishing
     */
    public static boolean isActivityAlive(final Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isSimplifiedChinese() {
        Locale localeInfo = Locale.getDefault();
        if (localeInfo == null) {
            return false;
        }
        Locale simplifiedChinese = Locale.SIMPLIFIED_CHINESE;
        // Compares only language and country, so zh_CN with any script matches while zh_TW or
        // plain zh does not.
        return simplifiedChinese.getLanguage().equals(localeInfo.getLanguage()) && simplifiedChinese.getCountry().equals(
            localeInfo.getCountry());
    }

    /**
     * 返回要显示的Bitmap对象
     */
    public static Bitmap loadBitmap(String bitmapPath) {
        // Returns null for a null or empty path, a missing file, or any Throwable from decoding,
        // including OutOfMemoryError; BitmapFactory itself returns null for files it cannot
        // decode.
        if (TextUtils.isEmpty(bitmapPath)) {
            return null;
        }

        File bitmapFile = new File(bitmapPath);
        if (!bitmapFile.exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static Drawable loadDrawable(String path) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap != null) {
            return new BitmapDrawable(bitmap);
        }
        return null;
    }

    /**
     * Without a context or display metrics the pixel value comes back unchanged.
     */
    public static float pxToDp(Context context, int pxValue) {
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
            return pxValue;
        }
        final int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi over the 160 dpi baseline gives the scale: 440 dpi is 2.75, so 55 px becomes
        // 20.0 dp; unlike dpToPx the result is a float and is not rounded.
        final float density = (float)dpi / DisplayMetrics.DENSITY_DEFAULT;
        return pxValue / density;
    }

    public static void showKeyboard(Context context, View editText) {
        if(context == null){
            context = ContextUtils.getAppContext();
        }
        if (context != null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not directly asked for by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
