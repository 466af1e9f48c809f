/*
 * Writes one trace line per permission event through TraceUtils.logPermission, holding the Type
 * value, the permission array and either the Context or the Fragment involved; nothing is stored
 * or counted.
 */
package com.alibaba.android.dingtalk.permission.compat.statistic;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.Arrays;

public class Statistics {
  /**
   * The kinds of permission event; each constant's name is printed as is in the log line.
   */
  public enum Type {
    requestPermissions,
    hasSelfPermissions,
    showRation,
    grant,
    onDenied,
    onNeverAsk,
  }

  public static void traceContextPermission(Context context, String[] permissions, Type type) {
    // 打印日志
    TraceUtils.logPermission("Permission type=" + type + ", permissions=" + Arrays.toString(permissions) + ", context=" + context);
  }

  public static void traceFragmentPermission(Fragment fragment, String[] permissions, Type type) {
    // 打印日志
    TraceUtils.logPermission("Permission type=" + type + ", permissions=" + Arrays.toString(permissions) + ", fragment=" + fragment);
  }
}
