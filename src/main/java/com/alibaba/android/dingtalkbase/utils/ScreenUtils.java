/*
 * Reads screen orientation from the resource configuration and decides whether a device counts as
 * half-open by comparing the current window bounds with the maximum bounds.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.pad.PadManager;

import android.annotation.NonNull;
import unnamed.ServiceLocator3;

public class ScreenUtils {
    /**
     * A null context falls back to the application, and missing resources or configuration report
     * portrait.
     */
    public static int getOrientation(Context context) {
        if (context == null) {
            context = ServiceLocator3.getInstance().getApplication();
        }
        Resources resources = context.getResources();
        if (resources == null || resources.getConfiguration() == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return resources.getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        // Any other value, including undefined, counts as portrait.
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    /**
     * Devices that PadManager.isPadByBrand accepts always return true. Otherwise the result is
     * false for non-foldables and for foldables below TIRAMISU. It is also false unless
     * FoldStateManager.getInstance().registerListener(null) returns a positive count and the
     * activity is not in multi-window mode.
     */
    public static boolean isHalfOpenFold(@NonNull Activity activity) {
        if (!PadManager.isPadByBrand()) {
            boolean isFoldable = DDRomUtils.isAnyFoldable();
            if (!isFoldable || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (isFoldable && FoldStateManager.getInstance().registerListener(null) > 0 && !activity.isInMultiWindowMode()) {
                    WindowMetricsCalculator windowMetricsCalculator = WindowMetricsCalculator.Companion.getOrCreate();
                    WindowMetrics currentMetrics = windowMetricsCalculator.computeCurrentWindowMetrics(activity);
                    WindowMetrics maximumMetrics = windowMetricsCalculator.computeMaximumWindowMetrics(activity);
                    Rect currentBounds = currentMetrics.getBounds();
                    Rect maximumBounds = maximumMetrics.getBounds();
                    // True when the window fills the maximum bounds in exactly one dimension and
                    // is smaller in the other. Example: with a maximum of 2000x1800, a current
                    // size of 2000x900 gives true, 2000x1800 gives false and 1000x900 gives false.
                    if ((currentBounds.width() == maximumBounds.width() && currentBounds.height() < maximumBounds.height()) || (currentBounds.width() < maximumBounds.width() && currentBounds.height() == maximumBounds.height())) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
