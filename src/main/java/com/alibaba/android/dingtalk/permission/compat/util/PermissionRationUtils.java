/*
 * Shows a rationale dialog for a set of permissions on an Activity or Fragment and attaches a
 * RationaleCallback to it. Entry points check that the activity is alive and move to the UI thread
 * when needed. Each ends in one of the two showRationaleDialogIn methods, which pick the platform
 * or the androidx dialog class. Each dialog is tagged with a prefix plus a hash of the permission
 * array, so a second request for the same array reuses the open dialog. Unlike the never-ask
 * helpers, no entry point here rejects a null or empty permission array.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.dialog.app.RationDialog;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.Arrays;

import android.annotation.NonNull;
import unnamed.RationaleCallback;

public class PermissionRationUtils {

  public final static String TAG = "PermissionRationUtils";

  /**
   * Does not switch threads; use checkAndShowRationaleForFragment from other threads.
   */
  public static void showRationaleForFragment(Fragment fragment, String[] permissions, RationaleCallback rationaleCallback) {
    PermissionRationUtils.showRationaleDialogInChildManager(fragment, permissions, rationaleCallback);
  }

  public static void showRationaleForActivity(Activity activity, String[] permissions, RationaleCallback rationaleCallback) {
    PermissionRationUtils.showRationaleInActivity(activity, permissions, rationaleCallback);
  }

  /**
   * An activity that isActivityAlive rejects returns at once, and the callback is never added.
   */
  public static void checkAndShowRationaleForActivity(@NonNull Activity activity,
                                                      String[] permissions,
                                                      RationaleCallback rationaleCallback) {
    if (!CommonUtils.isActivityAlive(activity)) {
      return;
    }
    PermissionRationUtils.showRationaleOnUiThread(activity, permissions, rationaleCallback);
  }

  public static void checkAndShowRationaleForFragment(Fragment fragment,
                                                      String[] permissions,
                                                      RationaleCallback rationaleCallback) {
    if (fragment == null || !CommonUtils.isActivityAlive(fragment.getActivity())) {
      return;
    }
    PermissionRationUtils.showRationaleOnUiThreadForFragment(fragment, permissions, rationaleCallback);
  }

  /*************************************** Base method ***************************************/
  public static void showRationaleInActivity(final Activity activity,
                                             final String[] permissions,
                                             final RationaleCallback rationaleCallback) {
    // Checked again here because the UI-thread runnable may run after the activity has died.
    if (!CommonUtils.isActivityAlive(activity)) {
      return;
    }
    // A FragmentActivity uses the androidx dialog in its support manager; other activities use the
    // platform manager and dialog.
    if (activity instanceof FragmentActivity) {
      PermissionRationUtils.showRationaleDialogInSupportManager(((FragmentActivity) activity).getSupportFragmentManager(),
        permissions,
        rationaleCallback);
      return;
    }
    PermissionRationUtils.showRationaleDialogInAppManager(activity.getFragmentManager(),
      permissions,
      rationaleCallback);
  }

  public static void showRationaleDialogInAppManager(final FragmentManager fragmentManager,
                                                     final String[] permissions,
                                                     RationaleCallback rationaleCallback) {
    try {
      // The prefix differs from the never-ask tag, so a rationale dialog and a never-ask dialog
      // for the same array can coexist.
      String permissionsHash = "PermissionRationUtils_" + Arrays.hashCode(permissions);

      Bundle bundle = new Bundle();
      bundle.putStringArray("permissions", permissions);

      // 查询开启的fragment
      RationDialog rationDialog = (RationDialog) fragmentManager.findFragmentByTag(permissionsHash);
      if (rationDialog == null) {
        rationDialog = new RationDialog();
        rationDialog.setArguments(bundle);
      }

      // A dialog already added under this tag is not shown again; the new request only adds its
      // callback.
      if (!rationDialog.isAdded()) {
        rationDialog.show(fragmentManager, permissionsHash);
        fragmentManager.executePendingTransactions();
      }
      // Also runs on a reused dialog, so each request for the same array made while it is open
      // registers its callback on that one dialog.
      rationDialog.addCallback(rationaleCallback);
    } catch (Throwable throwable) {
      // Errors are only logged, such as a fragment of another class under the tag or a show after
      // state is saved. If the failure comes before addCallback, the callback is never registered.
      TraceUtils.logPermission(TAG + " showDialogInternal error=" + throwable.getMessage());
    }
  }

  /**
   * Hosts the dialog in the fragment's child manager; a null fragment or a dead activity drops the
   * request along with its callback.
   */
  public static void showRationaleDialogInChildManager(Fragment fragment,
                                                       String[] permissions,
                                                       RationaleCallback rationaleCallback) {
    if (fragment == null || !CommonUtils.isActivityAlive(fragment.getActivity())) {
      return;
    }
    PermissionRationUtils.showRationaleDialogInSupportManager(fragment.getChildFragmentManager(),
      permissions,
      rationaleCallback);
  }

  public static void showRationaleDialogInSupportManager(final androidx.fragment.app.FragmentManager fragmentManager,
                                                         final String[] permissions,
                                                         RationaleCallback rationaleCallback) {
    try {
      // For example, the same two permissions in swapped order hash differently and get separate
      // dialogs.
      String permissionsHash = "PermissionRationUtils_" + Arrays.hashCode(permissions);

      Bundle bundle = new Bundle();
      bundle.putStringArray("permissions", permissions);

      // 查询开启的fragment
      com.alibaba.android.dingtalk.permission.compat.dialog.v4.RationDialog rationDialog =
        (com.alibaba.android.dingtalk.permission.compat.dialog.v4.RationDialog) fragmentManager.findFragmentByTag(permissionsHash);
      if (rationDialog == null) {
        rationDialog = new com.alibaba.android.dingtalk.permission.compat.dialog.v4.RationDialog();
        rationDialog.setArguments(bundle);
      }

      if (!rationDialog.isAdded()) {
        rationDialog.show(fragmentManager, permissionsHash);
        // Executes the show now, so an immediate second call finds the dialog by tag instead of
        // adding a duplicate.
        fragmentManager.executePendingTransactions();
      }
      rationDialog.addCallback(rationaleCallback);
    } catch (Throwable throwable) {
      TraceUtils.logPermission(TAG + " showDialogInternal error=" + throwable.getMessage());
    }
  }

  /**
   * On the main thread it shows at once; otherwise it posts to the activity's UI thread, and the
   * request is checked again when the runnable runs.
   */
  public static void showRationaleOnUiThread(final Activity activity,
                                             final String[] permissions,
                                             final RationaleCallback rationaleCallback) {
    if (CommonUtils.isOnMainThread()) {
      PermissionRationUtils.showRationaleInActivity(activity, permissions, rationaleCallback);
    } else {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          PermissionRationUtils.showRationaleInActivity(activity, permissions, rationaleCallback);
        }
      });
    }
  }

  public static void showRationaleOnUiThreadForFragment(final Fragment fragment,
                                                        final String[] permissions,
                                                        final RationaleCallback rationaleCallback) {
    if (CommonUtils.isOnMainThread()) {
      PermissionRationUtils.showRationaleDialogInChildManager(fragment, permissions, rationaleCallback);
    } else {
      fragment.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          PermissionRationUtils.showRationaleDialogInChildManager(fragment, permissions, rationaleCallback);
        }
      });
    }
  }

}
