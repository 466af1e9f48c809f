package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;

import android.annotation.NonNull;
import unnamed.IntentProvider;

public class MeizuPermissionPage implements IntentProvider {

    /**
     * The security app's per-app permission page, with the app's package as an extra. If it is
     * absent, openPermissionPage falls back to the default page.
     */
    @Override
    public Intent createIntent(@NonNull Context context) {
        return new Intent("com.meizu.safe.security.SHOW_APPSEC")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("packageName", context.getPackageName());
    }
}
