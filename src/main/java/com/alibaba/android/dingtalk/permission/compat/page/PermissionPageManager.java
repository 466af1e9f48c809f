/*
 * Opens the most specific settings screen available for granting the app's permissions.
 * gotoPermissionPage first tries a dedicated system screen for the given special permission. It
 * then calls openPermissionPage, which tries the manufacturer-specific page chosen once in the
 * static initializer and falls back to the default page. If everything fails, it shows a toast.
 * Every launch goes through startActivitySafely, which turns any failure into false.
 */
package com.alibaba.android.dingtalk.permission.compat.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.HuaweiPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.MeizuPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.OppoPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.XiaomiPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import unnamed.IntentProvider;

public class PermissionPageManager {

    /**
     * The default provider is used when there is no vendor provider or when the vendor intent
     * cannot be launched.
     */
    public static final IntentProvider defaultPage = new DefaultPermissionPage();
    public static IntentProvider vendorPage;

    static {
        String providerName = Build.MANUFACTURER;
        // String.valueOf turns a null manufacturer into "null". Matching is exact and
        // case-sensitive, so any unlisted manufacturer leaves vendorPage null.
        switch (String.valueOf(providerName)) {
            case "Huawei":
                vendorPage = new HuaweiPermissionPage();
                break;

            case "Xiaomi":
                vendorPage = new XiaomiPermissionPage();
                break;

            case "OPPO":
                vendorPage = new OppoPermissionPage();
                break;

            case "Meizu":
                vendorPage = new MeizuPermissionPage();
                break;
        }
    }

    public static boolean openPermissionPage(Context context) {
        boolean success = false;
        IntentProvider provider = vendorPage;
        if (provider != null) {
            // Only the vendor intent is checked for a resolving activity. A vendor page that does
            // not exist on this device, or a null intent, falls through to the default page.
            success = startActivitySafely(context, provider.createIntent(context), true);
        }
        if (!success) {
            success = startActivitySafely(context, defaultPage.createIntent(context), false);
        }
        return success;
    }

    public static boolean gotoPermissionPage(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // Example: with SYSTEM_ALERT_WINDOW the overlay settings screen is tried first. With null
        // or any other permission this returns false and the general page path runs.
        boolean success = gotoPermissionSetting(context, permission);
        if (!success) {
            success = openPermissionPage(context);
        }
        if (!success) {
            Toast.makeText(context, R.string.dt_permission_goto_settings_failed, Toast.LENGTH_SHORT)
                    .show();
        }
        TraceUtils.logPermission("gotoPermissionPage, result=" + success);
        return success;
    }

    public static boolean gotoPermissionSetting(Context context, String permission) {
        // Only three permissions have dedicated screens, each opened with a package: URI for this
        // app. Anything else, including empty input, returns false.
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        switch (permission) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW: {
                return startActivitySafely(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), false);
            }

            case Manifest.permission.WRITE_SETTINGS: {
                return startActivitySafely(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + context.getPackageName())), false);
            }

            case Manifest.permission.REQUEST_INSTALL_PACKAGES: {
                // Below API 26 the unknown-sources case falls out of the switch and returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return startActivitySafely(context, new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + context.getPackageName())), false);
                }
            }
        }
        return false;
    }

    public static boolean startIntent(Context context, Intent intent) {
        return startActivitySafely(context, intent, false);
    }

    public static boolean startActivitySafely(Context context, Intent intent,
                                              boolean judgeResolverAvailable) {
        if (intent == null) {
            return false;
        }
        try {
            if (judgeResolverAvailable) {
                ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(),
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo == null) {
                    return false;
                }
            }
            // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP brings an already
            // running instance of the target forward and closes the activities above it. The flags
            // are added to the caller's own intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
