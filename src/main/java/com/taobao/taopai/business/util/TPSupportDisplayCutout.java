package com.taobao.taopai.business.util;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The display cutout (notch) as the window insets report it (API 28 and up; none before).
 */
public class TPSupportDisplayCutout {

    public static boolean hasDisplayCutout(Context context, WindowInsets insets) {
        return getCutout(insets) != null;
    }

    /** The cutout's height at the top of the window, 0 without one. */
    public static int getDisplayCutoutHeight(Context context, WindowInsets insets) {
        DisplayCutout cutout = getCutout(insets);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static DisplayCutout getCutout(WindowInsets insets) {
        if (insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        return insets.getDisplayCutout();
    }
}
