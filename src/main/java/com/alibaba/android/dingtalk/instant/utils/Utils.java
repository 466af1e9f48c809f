/*
 * Holds one deprecated static helper that forwards to the passed Context; a null context throws.
 */
package com.alibaba.android.dingtalk.instant.utils;

import android.content.Context;

public class Utils {

    /**
     * @deprecated use {@link Context#getPackageName()} firsthand.
     */
    @Deprecated
    @SuppressWarnings({"UnusedDeclaration"})
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
