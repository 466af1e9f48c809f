/*
 * Answers whether the app holds a permission, with separate paths for runtime checks, app-op
 * modes, and permissions that need a minimum SDK. hasSelfPermission consults PermissionGrayUtils
 * first and answers true whenever the check is switched off. After that it uses a dedicated
 * settings API for three special permissions and PermissionCheckerCompat for the rest.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.compat.PermissionCheckerCompat;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import android.annotation.NonNull;
import unnamed.PermissionCompat;
import androidx.core.content.ContextCompat;

/*
 * 检测权限
 */
public class PermissionUtils {

  /**
   * Permissions absent from this map count as supported on every SDK level; each entry gives the
   * lowest level at which that permission applies.
   */
  public static final SimpleArrayMap<String, Integer> MIN_SDK_VERSIONS = new SimpleArrayMap<>();

  static {
    MIN_SDK_VERSIONS.put("android.permission.USE_SIP", 9);
    MIN_SDK_VERSIONS.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
    MIN_SDK_VERSIONS.put("android.permission.READ_CALL_LOG", 16);
    MIN_SDK_VERSIONS.put("android.permission.WRITE_CALL_LOG", 16);
    MIN_SDK_VERSIONS.put("android.permission.READ_EXTERNAL_STORAGE", 16);
    MIN_SDK_VERSIONS.put("android.permission.BODY_SENSORS", 20);
  }

  /**
   * For example, {"a", "b"} gives "[a][b]"; a null or empty array gives "empty".
   */
  public static String formatPermissions(String[] permissions) {
    if (permissions == null || permissions.length <= 0) {
      return "empty";
    }
    StringBuilder stringBuilder = new StringBuilder();
    for (String permission : permissions) {
      stringBuilder.append("[");
      stringBuilder.append(permission);
      stringBuilder.append("]");
    }
    return stringBuilder.toString();
  }

  // 判断是否拥有权限
  @TargetApi(Build.VERSION_CODES.DONUT)
  public static boolean hasSelfPermission(Context context, @NonNull String permission) {
    // A null context or an empty permission counts as granted rather than failing.
    if (context == null || TextUtils.isEmpty(permission)) {
      // 适配空指针异常
      return true;
    }
    if (!PermissionGrayUtils.isPermissionCheckEnabled(context, permission)) {
      // 灰度之外，默认永远有权限
      return true;
    }
    switch (permission) {
      case "android.permission.REQUEST_INSTALL_PACKAGES":
        return PermissionCompat.canInstallPackages(context);
      case "android.permission.WRITE_SETTINGS":
        return Settings.System.canWrite(context);
      case "android.permission.SYSTEM_ALERT_WINDOW":
        return Settings.canDrawOverlays(context);
      // beforePermissionCheck runs before each generic check; a RuntimeException from the checker
      // counts as not granted.
      default: {
        CommonUtils.beforePermissionCheck();
        int result;
        try {
          result = PermissionCheckerCompat.checkPermission(context, permission);
        } catch (RuntimeException e) {
          TraceUtils.logPermission("hasSelfPermission, error=" + e.getMessage());
          return false;
        }
        return result == PackageManager.PERMISSION_GRANTED;
      }
    }
  }

  /**
   * Passes only if the runtime grant holds and the app-op mode allows it. A null AppOpsManager or
   * a permission with no op gives false, while any exception while reading the mode gives true.
   */
  @TargetApi(23)
  public static boolean hasAppOpPermission(Context context, String permission) {
    // 检查是否有权限
    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    // 获取当前权限
    try {
      AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      if (appOpsManager == null) {
        return false;
      }
      String appOpStr = AppOpsManager.permissionToOp(permission);
      if (TextUtils.isEmpty(appOpStr)) {
        return false;
      }
      int mode = appOpsManager.checkOp(appOpStr, Process.myUid(), context.getPackageName());
      if (mode == AppOpsManager.MODE_ALLOWED) {
        return true;
      }
      // Foreground-only mode counts as allowed only for apps targeting below SDK 23.
      if (mode == AppOpsManager.MODE_FOREGROUND && CommonUtils.getTargetSdkVersion(context) < Build.VERSION_CODES.M) {
        return true;
      }
    } catch (Throwable throwable) {
      return true;
    }
    return false;
  }

  /**
   * For example, BODY_SENSORS maps to 20, so on SDK 19 this returns false; an unlisted permission
   * returns true.
   */
  @TargetApi(Build.VERSION_CODES.DONUT)
  public static boolean isPermissionSupported(@NonNull String permission) {
    Integer sdkVersion = MIN_SDK_VERSIONS.get(permission);
    return sdkVersion == null || Build.VERSION.SDK_INT >= sdkVersion;
  }
}
