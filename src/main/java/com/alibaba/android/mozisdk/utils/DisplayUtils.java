/*
 * Screen helpers for dp-to-pixel conversion and for the default display's metrics, size and power
 * state. They return 0 or null when the context, service or display is missing. getScreenWidth and
 * getScreenHeight both go through getDisplayMetrics, which falls back to Doraemon.getContext()
 * when no context is given and logs through DDLog on failure.
 */
package com.alibaba.android.mozisdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.doraemon.Doraemon;

import android.annotation.Nullable;

public class DisplayUtils {
    public static final String TAG = "DisplayUtils";

    public static int dpToPx(Context context, float f) {
        if (context == null || context.getResources() == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) ((f * displayMetrics.density) + 0.5f);
    }

    @Nullable
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            // A null context falls back to the one from Doraemon.getContext(); null is returned
            // only if that is also null.
            context = Doraemon.getContext();
        }
        if (context == null) {
            return null;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Any exception while reading the default display, including one caused by a missing
        // window service, is logged and turned into null.
        try {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        } catch (Exception e) {
            DDLog.error(TAG, "getDisplayMetrics failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the default display's state code, or 0 when the context, the window service or the
     * display is absent.
     */
    public static int getDisplayState(Context context) {
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager == null) {
                return 0;
            }
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay == null) {
                return 0;
            }
            return defaultDisplay.getState();
        }
        return 0;
    }

    /**
     * Height in pixels of the default display; 0 signals that no metrics could be obtained, and
     * the failure is logged.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        }
        DDLog.error(TAG, "getScreenHeight failed: displayMetrics null");
        return 0;
    }

    /**
     * Width in pixels, with the same 0-on-failure rule as getScreenHeight.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        }
        DDLog.error(TAG, "getScreenWidth failed: displayMetrics null");
        return 0;
    }
}
