/*
 * Reads feature switches and remote config flags that decide whether permission checks and related
 * UI are on. The per-permission check passes only if three switches are all on: the global switch,
 * one keyed by permission and device manufacturer, and one keyed by permission and SDK level. Each
 * of the three counts as on when unset.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.DingtalkManager;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;

public class PermissionGrayUtils {

  // 运行时权限校验灰度
  public static boolean isPermissionCheckEnabled(Context context, String permission) {
    // A null context or an empty permission returns false, which PermissionUtils.hasSelfPermission
    // treats as outside the rollout and so answers granted.
    if (context == null || TextUtils.isEmpty(permission)) {
      return false;
    }

    // 全局总开关
    boolean allEnable = FeatureUtils.isFeatureEnabledOrDefault("permission_check_enabled", true);
    if (!allEnable) {
      return false;
    }

    // 指定权限按厂商生效开关
    if (!FeatureUtils.isFeatureEnabledOrDefault(permission + "_v2_" + Build.MANUFACTURER, true)) {
      return false;
    }

    // 指定权限生效android版本开关
    return FeatureUtils.isFeatureEnabledOrDefault(permission + "-v2-" + Build.VERSION.SDK_INT, true);
  }

  // 必要权限 ui
  public static boolean isNecessaryPermissionCheckEnabled(Context context) {
    // Apps targeting below SDK 23 get false without the switch being read.
    if (CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
      return FeatureUtils.isFeatureEnabledOrDefault("necessary_permission_check_enabled", true);
    }
    return false;
  }

  // 一级灰度
  public static boolean isDingtalkGrayPrimary() {
    DingtalkManager.getInstance().getPermissionInterface();
    return false;
  }

  // 二级灰度
  public static boolean isDingtalkGraySecondary() {
    DingtalkManager.getInstance().getPermissionInterface();
    return false;
  }

  /**
   * Whether the overlay permission's settings screen opens in a new task; off unless the remote
   * config sets it.
   */
  public static boolean isOverlayNewTaskEnabled() {
    return GaeaConfigInterface.getInstance().getBooleanValue("general", "permission_overlay_new_task_android", false);
  }

  public static boolean isAlertWindowApplyFixEnabled() {
    return GaeaConfigInterface.getInstance().getBooleanValue("general", "fix_alert_window_permission_apply_android",
      false);
  }
}
