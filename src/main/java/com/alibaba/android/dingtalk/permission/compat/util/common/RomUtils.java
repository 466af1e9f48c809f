/*
 * Reports whether the device brand is Huawei or Honor.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.os.Build;

import java.util.Locale;

public class RomUtils {
    public static boolean isHuaweiOrHonor() {
        try {
            // Lowercasing with Locale.ROOT keeps the match independent of the device locale. If
            // BRAND is null, the exception is caught and the method returns false.
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);
            if ("huawei".equals(brand)) {
                return true;
            }
            if ("honor".equals(brand)) {
                return true;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }
}
