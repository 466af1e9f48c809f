/*
 * Stand-in for the DingTalk open-auth SDK's DDAuthUtil (the maker's sign-in library): whether the
 * given DingTalk package is installed on the device.
 */
package com.android.dingtalk.openauth.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DDAuthUtil {
    private DDAuthUtil() {
    }

    public static boolean isDDSupportAPI(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
