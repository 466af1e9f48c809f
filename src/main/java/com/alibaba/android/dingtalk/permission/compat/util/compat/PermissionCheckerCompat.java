/*
 * Checks a permission for the current process, using its own pid, uid and package name.
 */
package com.alibaba.android.dingtalk.permission.compat.util.compat;

import android.content.Context;

import unnamed.PermissionCheckUtils;
import android.annotation.NonNull;

/**
 * 这里是专门用于兼容的，需要兼容对应的实现
 */
public class PermissionCheckerCompat {

    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        // The pid, uid and package name all come from the calling process, so the check covers
        // this app and not a remote caller. The int returned is whatever
        // PermissionCheckUtils.checkPermissionForUid reports.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        return PermissionCheckUtils.checkPermissionForUid(context, permission, pid, uid, context.getPackageName());
    }
}
