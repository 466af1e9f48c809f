/*
 * Picks this vendor's permission-editor intent according to the UI version read from a system
 * property. getMiuiVersion parses that version. createIntent maps it to one of two explicit
 * security-center activities, or to null for old versions. Both intents carry this app's package
 * name in the extra_pkgname extra.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.SystemPropertyReader;
import android.annotation.NonNull;
import unnamed.IntentProvider;

public class XiaomiPermissionPage implements IntentProvider {

    public static int getMiuiVersion() {
        try {
            String versionName = SystemPropertyReader.get("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(versionName)) {
                // The first character is dropped before parsing, so a value such as "V10" yields
                // 10. A missing property or a remainder that cannot be parsed yields -1.
                return Integer.parseInt(versionName.substring(1));
            }
        } catch (Throwable e) {
        }
        return -1;
    }

    @Override
    public Intent createIntent(@NonNull Context context) {
        /**
         * 获取miui版本号
         */
        int versionCode = getMiuiVersion();
        // A version of -1 also lands here, and the null intent makes openPermissionPage fall back
        // to the default page.
        if (versionCode < 6) {
            /**
             * miui 6以前不支持
             */
            return null;
        } else if (versionCode == 6 || versionCode == 7) {
            /**
             * miui 6,7
             */
            return createAppPermissionsIntent(context);

        } else {
            /**
             * miui 8及以上
             */
            return createPermissionsEditorIntent(context);
        }
    }


    public final Intent createAppPermissionsIntent(Context context) {
        Intent intent = new Intent().setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    public final Intent createPermissionsEditorIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }
}
