/*
 * Static wrappers that return the device brand, model and SDK level read from android.os.Build.
 */
package com.alibaba.android.dingtalk.instant.utils;

import android.os.Build;

public class Compat {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

}
