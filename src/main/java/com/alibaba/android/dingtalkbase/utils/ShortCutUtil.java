/*
 * Builds launcher broadcasts to add or remove home-screen shortcuts, and queries the launcher's
 * favorites content provider to see whether a shortcut exists. The install and uninstall methods
 * fill the same shortcut extras (name, target intent, duplicate flag, icon) and send them as a
 * broadcast. The lookups resolve a provider authority in getFavoritesUri and then filter the
 * favorites table by title, or by title and intent.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.utils.CommonUtils;

public class ShortCutUtil {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /**
     * Returns true once the broadcast is sent. Whether a launcher accepted it is not checked.
     */
    public static boolean installShortcutWithResource(Context context, final Intent intent, String shortcutName, 
    		boolean duplicate, Intent.ShortcutIconResource bitmapRes) {
        final Intent intent2 = new Intent(ACTION_INSTALL_SHORTCUT);
        intent2.putExtra("duplicate", duplicate);
        intent2.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent2.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, bitmapRes);
        intent2.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // On API level 34 or higher, when the app also targets 34 or higher, the broadcast is
        // limited to this app's own package with setPackage. On older devices or targets it is
        // sent without a package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && CommonUtils.getTargetSdkVersion(ContextUtils.appContext) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent2.setPackage(context.getPackageName());
        }
        context.sendBroadcast(intent2);

        return true;
    }

    /**
     * Same as the resource variant, but the icon travels as a Bitmap extra inside the broadcast.
     */
    public static boolean installShortcutWithBitmap(Context context, final Intent intent, String shortcutName, 
    		boolean duplicate, Bitmap bitmap) {
        final Intent intent2 = new Intent(ACTION_INSTALL_SHORTCUT);
        intent2.putExtra("duplicate", duplicate);
        intent2.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent2.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        intent2.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && CommonUtils.getTargetSdkVersion(ContextUtils.appContext) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent2.setPackage(context.getPackageName());
        }
        context.sendBroadcast(intent2);

        return true;
    }

    /**
     * The authority is resolved in order: the launcher authority; if that is null or blank, the
     * authority found for "<launcherPackage>.permission.READ_SETTINGS"; if still empty, a fixed
     * launcher3 authority. A launcher package "p.q" gives the permission
     * "p.q.permission.READ_SETTINGS".
     */
    public static Uri getFavoritesUri(Context context) {
        StringBuilder uriStrBuilder = new StringBuilder();
        String authority = LauncherUtil.getLauncherAuthority(context);
        
        if (authority == null || authority.trim().equals("")) {
            String pkgName = LauncherUtil.getLauncherPackageName(context);
            String readSettingsPermission = null;
            if (!TextUtils.isEmpty(pkgName)) {
            	readSettingsPermission = StringUtils.concat2(pkgName, ".permission.READ_SETTINGS");
            }
            
            if (!TextUtils.isEmpty(readSettingsPermission)) {
                authority = LauncherUtil.getAuthorityFromPermission(context, readSettingsPermission);
            }
        }
        
        uriStrBuilder.append("content://");
        if (TextUtils.isEmpty(authority)) {
            uriStrBuilder.append("com.android.launcher3.settings");
        } else {
            uriStrBuilder.append(authority);
        }
        uriStrBuilder.append("/favorites?notify=true");
        
        return Uri.parse(uriStrBuilder.toString());
    }
    
    /**
     * Returns false when the query fails, for example when the provider is missing or refuses
     * access, and also when no row has this title.
     */
    public static boolean hasShortcutByTitle(Context context, String title) {
        try {
            Cursor c = context.getContentResolver().query(
            		getFavoritesUri(context), 
            		new String[] { "title" },
                    "title=? ",
                    new String[] { title },
                    null);
            boolean res = c != null && c.getCount() > 0;
            if (c != null && !c.isClosed()) {
                c.close();
            }
            
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }

    /**
     * The intent must match its toUri(0) string exactly as the launcher stored it. A null intent
     * throws inside the try block and yields false.
     */
    public static boolean hasShortcut(Context context, String title, Intent intent) {
        try {
            Cursor c = context.getContentResolver().query(
            		getFavoritesUri(context),
                    new String[] { "title", "intent" },
                    "title=?  and intent=?",
                    new String[] { title, intent.toUri(0) },
                    null);
            boolean res = c != null && c.getCount() > 0;
            if (c != null && !c.isClosed()) {
                c.close();
            }
            
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }

    // 卸载快捷方式
    public static void uninstallShortcut(Context context, Intent intent, String name) {
        Intent intent1 = new Intent(ACTION_UNINSTALL_SHORTCUT);
        intent1.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent1.putExtra("duplicate", false);
        intent1.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && CommonUtils.getTargetSdkVersion(ContextUtils.appContext) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent1.setPackage(context.getPackageName());
        }

        context.sendBroadcast(intent1);
    }
}
