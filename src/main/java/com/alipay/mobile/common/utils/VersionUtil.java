/*
 * Reports once, when the class loads, whether the device runs Android Q or later, counting P-based
 * preview builds as Q.
 */
package com.alipay.mobile.common.utils;

import android.os.Build;

public class VersionUtil {

    public static final boolean IS_Q_OR_LATER = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
            || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0);

    public static boolean isQOrLater() {
        return IS_Q_OR_LATER;
    }
}
