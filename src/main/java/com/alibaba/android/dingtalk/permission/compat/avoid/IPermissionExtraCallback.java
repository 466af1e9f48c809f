package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.app.Activity;

/**
 * Hooks around a permission request: the request code calls onRequestStart before the system
 * request and onRequestFinish once its result is handled; a subclass does its work in
 * beforeRequestPermissions and afterRequestPermissions.
 */
public abstract class IPermissionExtraCallback {

    public abstract void beforeRequestPermissions(Activity activity, String[] permissions);

    public abstract void afterRequestPermissions(Activity activity, String[] permissions);

    public void onRequestStart(Activity activity, String[] permissions) {
        beforeRequestPermissions(activity, permissions);
    }

    public void onRequestFinish(Activity activity, String[] permissions) {
        afterRequestPermissions(activity, permissions);
    }
}
