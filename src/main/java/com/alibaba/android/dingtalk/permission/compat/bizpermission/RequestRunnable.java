/*
 * Runnable that starts the business-permission dialog chain at index 0 for the stored activity,
 * list and listener.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import unnamed.LifecycleListener3;

public final class RequestRunnable implements Runnable {
  public final Activity activity;
  public final List<BizPermission> permissions;
  public final LifecycleListener3 listener;

  public RequestRunnable(Activity activity, List<BizPermission> permissions, LifecycleListener3 listener) {
    this.activity = activity;
    this.permissions = permissions;
    this.listener = listener;
  }

  @Override
  public void run() {
    // The activity is cast to FragmentActivity, so run throws ClassCastException if it was given a
    // plain Activity.
    BizPermissionApi.requestPermissionFrom((FragmentActivity) this.activity, 0, this.permissions, this.listener);
  }
}
