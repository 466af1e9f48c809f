/*
 * Shows a toast naming the denied permissions, built from a string resource filled with the
 * message that Permissions produces for the given array.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.doraemon.androidutils.ToastUtils;

public class PermissionDeniedUtils {

  // 显示拒绝展示的Toast
  public static void showDeniedToast(Context context, String[] permissions) {
    // A null context, a null array or an empty array shows nothing.
    if (context != null && permissions != null && permissions.length > 0) {
      String deniedPermissions = Permissions.getDeniedPermissionsMessage(context, permissions);
      ToastUtils.show(context, context.getString(R.string.dt_permission_denied_message, deniedPermissions));
    }
  }
}
