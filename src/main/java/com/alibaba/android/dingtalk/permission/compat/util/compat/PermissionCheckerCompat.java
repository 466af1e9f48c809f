package com.alibaba.android.dingtalk.permission.compat.util.compat;

import android.content.Context;

import unnamed.PermissionCheckUtils;
import unnamed.im8;

/**
 * 这里是专门用于兼容的，需要兼容对应的实现
 */
public class PermissionCheckerCompat {

    /**
     * Checks the permission for this process's own pid and uid. The context is dereferenced, so
     * null throws.
     */
    public static int checkPermission(@im8 Context context, @im8 String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        return PermissionCheckUtils.checkPermissionForUid(context, permission, pid, uid, context.getPackageName());
    }
}
