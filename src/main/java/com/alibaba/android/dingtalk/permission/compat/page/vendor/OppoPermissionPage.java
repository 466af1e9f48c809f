/*
 * Supplies an explicit intent for this vendor's safety-center permission activity, with this app's
 * package name in the packageName extra. openPermissionPage checks that it resolves before
 * launching it.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;

import android.annotation.NonNull;
import unnamed.IntentProvider;

public class OppoPermissionPage implements IntentProvider {

    /**
     * packagename = context.getPackageName() ,PermissionManagerActivity name = PermissionManagerActivity
     */
    @Override
    public Intent createIntent(@NonNull Context context) {
        return new Intent().setClassName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity")
                .putExtra("packageName", context.getPackageName());
    }
}
