/*
 * Reads build-flavor settings stored as Android string resources of the application obtained
 * through ServiceLocator3 and parses them as boolean, int, long or plain string. Resource lookups
 * are not guarded, so a missing id makes getString throw to the caller; only parsing failures fall
 * back to the default.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import unnamed.ServiceLocator3;

public class FlavorConfigUtils {
    /**
     * Matching ignores case: "TRUE" gives true, "False" gives false, and any other text, such as
     * "yes" or "", gives defaultValue.
     */
    public static boolean getFlavorBoolean(int resId, boolean defaultValue) {
        String value = ServiceLocator3.getInstance().getApplication().getString(resId);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }

        if ("false".equalsIgnoreCase(value)) {
            return false;
        }

        return defaultValue;
    }

    /**
     * Decimal text only: values such as "0x10" or " 5" throw NumberFormatException, whose stack
     * trace is printed before defaultValue is returned.
     */
    public static int getFlavorInt(int resId, int defaultValue) {
        String value = ServiceLocator3.getInstance().getApplication().getString(resId);
        try {
            return Integer.valueOf(value).intValue();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Same parsing rule as getFlavorInt, for long values.
     */
    public static long getFlavorLong(int resId, long defaultValue) {
        String value = ServiceLocator3.getInstance().getApplication().getString(resId);
        try {
            return Long.valueOf(value).longValue();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    public static String getFlavorString(int resId) {
        return ServiceLocator3.getInstance().getApplication().getString(resId);
    }

    /**
     * True when the resource string is non-null and non-empty; a missing id still throws from
     * getString.
     */
    public static boolean hasFlavorValue(int id) {
        String value = ServiceLocator3.getInstance().getApplication().getString(id);
        return !TextUtils.isEmpty(value);
    }
}
