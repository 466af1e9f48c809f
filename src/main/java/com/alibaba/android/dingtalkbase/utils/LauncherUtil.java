package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The home launcher ShortCutUtil reads its favorites from: its package, and the authority of the
 * settings provider that holds them.
 */
public final class LauncherUtil {
    private LauncherUtil() {
    }

    /** The package of the launcher that answers HOME; null when none does or the system would ask (a chooser). */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        String packageName = info.activityInfo.packageName;
        return "android".equals(packageName) ? null : packageName;
    }

    /** The launcher's own settings authority: the first of its providers whose authority ends with ".settings" (GUESS). */
    public static String getLauncherAuthority(Context context) {
        String packageName = getLauncherPackageName(context);
        if (packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.authority != null && provider.authority.endsWith(".settings")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    /** The authority of an installed provider that [permission] guards (read or write); null when none does. */
    public static String getAuthorityFromPermission(Context context, String permission) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo info : packages) {
            if (info.providers == null) {
                continue;
            }
            for (ProviderInfo provider : info.providers) {
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }
}
