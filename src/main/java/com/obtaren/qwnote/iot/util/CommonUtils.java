/*
 * Non-instantiable utility holder; getTopActivity returns null on every call.
 */
package com.obtaren.qwnote.iot.util;

import android.app.Activity;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static Activity getTopActivity() {
        return null;
    }
}
