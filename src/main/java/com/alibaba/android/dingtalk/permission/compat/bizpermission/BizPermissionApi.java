/*
 * Entry points for asking the user to accept business permissions one at a time through
 * BizPermissionRequestDialog. requestPermissionFrom walks the list recursively from the dialog
 * callbacks. Each allow moves to the next index, and reaching the end of the list calls
 * listener.onStop(). A deny calls listener.onStart() and asks nothing further.
 * requestPermissionsDisabled and isAvailable call PermissionGrayUtils.isDingtalkGraySecondary()
 * and then give fixed outcomes, and buildRequestKey derives a text key from the activity, the biz
 * and the permission array.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.bizpermission.view.BizPermissionRequestDialog;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.BizPermissionDialogManager;
import unnamed.LifecycleListener3;
import android.annotation.NonNull;
import unnamed.StringConcatenator2;

public class BizPermissionApi {
  /**
   * The code argument is used as the start index, so callers normally pass 0; a value at or past
   * the list size ends at once with onStop.
   */
  public static void requestPermissions(FragmentActivity activity, int code, List<BizPermission> permissions, LifecycleListener3 listener) {
    BizPermissionApi.requestPermissionFrom(activity, code, permissions, listener);
  }

  public static void requestPermissionsDisabled(@NonNull Activity activity,
                                                BizPermission.Biz biz,
                                                @NonNull String[] permissions,
                                                @NonNull LifecycleListener3 listener) {
    PermissionGrayUtils.isDingtalkGraySecondary();
    TraceUtils.logPermission("BizPermissionApi checkRequestPermissions, not enable");

    // onStop is the same callback that requestPermissionFrom fires after the last permission in
    // the list is allowed.
    listener.onStop();
  }

  public static String buildRequestKey(@NonNull Activity activity, BizPermission.Biz biz, String[] permissions) {
    // The pieces passed in order are the activity's simple class name, "_", the biz name or the
    // literal "null", "_", and Arrays.toString of the array, which renders like "[a, b]", or
    // "null" for a null array.
    return StringConcatenator2.concat(
      activity.getClass().getSimpleName(),
      "_",
      (biz != null ? biz.getName() : "null"),
      "_",
      Arrays.toString(permissions)
    );
  }

  /**
   * Returns true for every context, biz and permission set.
   */
  public static boolean isAvailable(Context context, BizPermission.Biz biz, String... permissions) {
    PermissionGrayUtils.isDingtalkGraySecondary();

    return true;
  }

  public static void requestPermissionFrom(FragmentActivity activity, int index, @NonNull List<BizPermission> permissions, @NonNull LifecycleListener3 listener) {
    // Base case, reached for an empty list or right after the last permission was allowed.
    if (index >= permissions.size()) {
      listener.onStop();
      return;
    }

    // Captured as finals for the anonymous callback. Example with two permissions: index 0 shows
    // the first dialog, an allow moves to index 1, and a second allow moves to index 2, which
    // equals the size and fires onStop.
    final int nextIndex = index + 1;
    final BizPermission permission = permissions.get(index);
    TraceUtils.logPermission("BizPermissionApi checkRequestPermissions, requestPermissionInner: " + permission);
    BizPermissionRequestDialog.PermissionCallback callback = new BizPermissionRequestDialog.PermissionCallback() {
      @Override
      public void onAllowed() {
        TraceUtils.logPermission("BizPermissionApi checkRequestPermissions, requestPermissionInner onAllow: " + permission);
        BizPermissionApi.requestPermissionFrom(activity, nextIndex, permissions, listener);
      }

      @Override
      public void onDenied() {
        TraceUtils.logPermission("BizPermissionApi checkRequestPermissions, requestPermissionInner onDeny: " + permission);
        // A deny stops the walk, so later permissions in the list are never shown.
        listener.onStart();
      }
    };
    // If the manager already returns a dialog for this activity and permission, the callback is
    // attached to that dialog and no second dialog is shown. Otherwise a new non-cancelable dialog
    // gets its permission and callback before showDialog.
    BizPermissionRequestDialog dialog = BizPermissionDialogManager.getInstance().findDialog(activity, permission);
    if (dialog == null) {
      dialog = new BizPermissionRequestDialog();
      dialog.setCancelable(false);
      dialog.permission = permission;
      dialog.addCallback(callback);
      dialog.showDialog(activity);
    } else {
      dialog.addCallback(callback);
    }
  }
}
