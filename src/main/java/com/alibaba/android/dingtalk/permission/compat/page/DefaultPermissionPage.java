package com.alibaba.android.dingtalk.permission.compat.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import android.annotation.NonNull;
import unnamed.IntentProvider;

/**
 * The system's details page of this app, where its permissions are granted: the page every device
 * has, tried when no vendor page opens.
 */
public class DefaultPermissionPage implements IntentProvider {

    @Override
    public Intent createIntent(@NonNull Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
    }
}
