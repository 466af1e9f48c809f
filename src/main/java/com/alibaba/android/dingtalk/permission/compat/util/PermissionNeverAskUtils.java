/*
 * Shows a never-ask dialog for a set of permissions on an Activity or Fragment, using either the
 * platform or the androidx fragment manager to host it. The checkAndShow entries reject dead
 * activities and empty arrays, then move to the UI thread if needed. Every show path ends in one
 * of the two showNeverAskDialogIn methods. These tag the dialog with a hash of the permission
 * array, so one dialog per array is shown at a time. Failures while showing are logged, not
 * thrown.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.dialog.app.NeverAskDialog;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.Arrays;

import android.annotation.NonNull;

public class PermissionNeverAskUtils {

  public final static String TAG = "PermissionNeverAskUtils";

  /**
   * Does not switch threads; callers off the UI thread should use checkAndShowNeverAskForFragment
   * instead.
   */
  public static void showNeverAskForFragment(Fragment fragment, String[] permissions) {
    PermissionNeverAskUtils.showNeverAskDialogInChildManager(fragment, permissions);
  }

  public static void showNeverAskForActivity(Activity activity, String[] permissions) {
    PermissionNeverAskUtils.showNeverAskInActivity(activity, permissions);
  }

  public static void checkAndShowNeverAskForActivity(@NonNull Activity activity, @NonNull String[] permissions) {
    if (!CommonUtils.isActivityAlive(activity) || !CommonUtils.isNonEmpty(permissions)) {
      return;
    }
    PermissionNeverAskUtils.showNeverAskOnUiThread(activity, permissions);
  }

  public static void checkAndShowNeverAskForFragment(Fragment fragment, @NonNull String[] permissions) {
    if (fragment == null || !CommonUtils.isActivityAlive(fragment.getActivity()) ||
      !CommonUtils.isNonEmpty(permissions)) {
      return;
    }
    PermissionNeverAskUtils.showNeverAskOnUiThreadForFragment(fragment, permissions);
  }

  /*************************************** Base method ***************************************/
  public static void showNeverAskInActivity(final Activity activity, final String[] permissions) {
    // Same guards as checkAndShowNeverAskForActivity, repeated because the UI-thread runnable may
    // run after the activity has died.
    if (!CommonUtils.isActivityAlive(activity) || !CommonUtils.isNonEmpty(permissions)) {
      return;
    }
    // A FragmentActivity hosts the androidx dialog in its support manager; any other activity
    // falls back to the platform FragmentManager and the platform dialog class.
    if (activity instanceof FragmentActivity) {
      PermissionNeverAskUtils.showNeverAskDialogInSupportManager(((FragmentActivity) activity).getSupportFragmentManager(),
        permissions);
      return;
    }
    PermissionNeverAskUtils.showNeverAskDialogInAppManager(activity.getFragmentManager(), permissions);
  }

  public static void showNeverAskDialogInAppManager(final FragmentManager fragmentManager,
                                                    final String[] permissions) {
    try {
      // The tag depends on the array's contents and order: the same permissions in the same order
      // give the same tag, while reordering them gives a different one.
      String permissionsHash = "PermissionNeverAskUtils_" + Arrays.hashCode(permissions);

      Bundle bundle = new Bundle();
      bundle.putStringArray("permissions", permissions);

      // 查询开启的fragment
      NeverAskDialog rationDialog = (NeverAskDialog) fragmentManager.findFragmentByTag(permissionsHash);
      if (rationDialog == null) {
        rationDialog = new NeverAskDialog();
        rationDialog.setArguments(bundle);
      }

      // An existing dialog under this tag is reused and not shown again, so repeated calls for the
      // same array show one dialog.
      if (!rationDialog.isAdded()) {
        rationDialog.show(fragmentManager, permissionsHash);
        // Runs the show transaction now, so a second call right after finds the dialog by tag
        // instead of adding another.
        fragmentManager.executePendingTransactions();
      }
    } catch (Throwable throwable) {
      TraceUtils.logPermission("PermissionRationUtils showDialogInternal error=" + throwable.getMessage());
    }
  }

  /**
   * Hosts the dialog in the fragment's child manager, so it belongs to that fragment rather than
   * to its activity.
   */
  public static void showNeverAskDialogInChildManager(Fragment fragment, final String[] permissions) {
    if (fragment == null || !CommonUtils.isActivityAlive(fragment.getActivity()) ||
      !CommonUtils.isNonEmpty(permissions)) {
      return;
    }
    PermissionNeverAskUtils.showNeverAskDialogInSupportManager(fragment.getChildFragmentManager(),
      permissions);
  }

  public static void showNeverAskDialogInSupportManager(final androidx.fragment.app.FragmentManager fragmentManager,
                                                        final String[] permissions) {
    try {
      String permissionsHash = "PermissionNeverAskUtils_" + Arrays.hashCode(permissions);

      Bundle bundle = new Bundle();
      bundle.putStringArray("permissions", permissions);

      // 查询开启的fragment
      com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog rationDialog =
        (com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog) fragmentManager.findFragmentByTag(permissionsHash);
      if (rationDialog == null) {
        rationDialog = new com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog();
        rationDialog.setArguments(bundle);
      }

      if (!rationDialog.isAdded()) {
        rationDialog.show(fragmentManager, permissionsHash);
        fragmentManager.executePendingTransactions();
      }
    } catch (Throwable throwable) {
      TraceUtils.logPermission("PermissionRationUtils showDialogInternal error=" + throwable.getMessage());
    }
  }

  /**
   * On the main thread it shows at once; otherwise it posts to the activity's UI thread, where
   * showNeverAskInActivity checks again.
   */
  public static void showNeverAskOnUiThread(final Activity activity, final String[] permissions) {
    if (CommonUtils.isOnMainThread()) {
      PermissionNeverAskUtils.showNeverAskInActivity(activity, permissions);
    } else {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          PermissionNeverAskUtils.showNeverAskInActivity(activity, permissions);
        }
      });
    }
  }

  public static void showNeverAskOnUiThreadForFragment(final Fragment fragment, final String[] permissions) {
    if (CommonUtils.isOnMainThread()) {
      PermissionNeverAskUtils.showNeverAskDialogInChildManager(fragment, permissions);
    } else {
      fragment.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          PermissionNeverAskUtils.showNeverAskDialogInChildManager(fragment, permissions);
        }
      });
    }
  }
}
