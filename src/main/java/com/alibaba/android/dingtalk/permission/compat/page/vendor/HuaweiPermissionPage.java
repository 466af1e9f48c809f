/*
 * Supplies the vendor-specific intent for this manufacturer's permission manager: an explicit
 * component in its system-manager package, with this app's package name in the packageName extra.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;

import android.annotation.NonNull;
import unnamed.IntentProvider;

public class HuaweiPermissionPage implements IntentProvider {

    @Override
    public Intent createIntent(@NonNull Context context) {
        return new Intent().setClassName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity")
                .putExtra("packageName", context.getPackageName());
    }
}
