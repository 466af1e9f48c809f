package com.taobao.taopai.util;

import android.os.Build;

/**
 * Platform checks of the taopai utilities.
 */
public final class Utils {

    private Utils() {
    }

    /** Android 5.0 (API 21) or later. */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
