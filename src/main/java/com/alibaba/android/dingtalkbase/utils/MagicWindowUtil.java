/*
 * Detects the vendor multi-window mode in two ways. isMagicWindow checks the manufacturer together
 * with a system feature or device names, caching the answer in magicWindowCache.
 * isMagicWindowByConfig searches the current Configuration text on every call.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.os.Build;

import android.annotation.NonNull;

public final class MagicWindowUtil {
    /**
     * Null means not yet computed. Once set, the value is returned without checking again, so the
     * first successful call decides for the whole process.
     */
    public static Boolean magicWindowCache;

    public static boolean isMagicWindow(@NonNull Context context) {
        if (magicWindowCache != null) {
            return magicWindowCache;
        }
        try {
            String manufacturer = Build.MANUFACTURER;
            if ("HUAWEI".equalsIgnoreCase(manufacturer)
                    && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture")) {
                magicWindowCache = true;
            } else if ("HUAWEI".equalsIgnoreCase(manufacturer)
                    && ("HWTAH".equalsIgnoreCase(Build.DEVICE)
                    || "HWTAH-C".equalsIgnoreCase(Build.DEVICE))) {
                magicWindowCache = true;
            } else {
                magicWindowCache = false;
            }
        } catch (Throwable e) {
            // A failure returns false without caching, so the next call tries again.
            return false;
        }
        return magicWindowCache;
    }

    /**
     * Not cached: the configuration is read on each call, and either of two markers in its
     * toString output gives true. Any error gives false.
     */
    public static boolean isMagicWindowByConfig(@NonNull Context context) {
        try {
            String str = context.getResources().getConfiguration().toString();
            return str.contains("hwMultiwindow-magic")
                    || str.contains("hw-magic-windows");
        } catch (Throwable ignored) {
            return false;
        }
    }
}
