/*
 * Shows an alert that lists the denied permissions and offers to open a settings page.
 * onCreateDialog turns the "permissions" string array from the fragment arguments into readable
 * text and formats it into the message. The positive button calls
 * PermissionPageManager.gotoPermissionPage, and the negative button only closes the dialog. Both
 * show overloads log any failure instead of letting it propagate.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import android.annotation.NonNull;

public class NeverAskDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String permissionMsg = "";
        // Without arguments, the message is formatted with an empty permission list instead of
        // failing.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            String[] permissions = bundle.getStringArray("permissions");
            permissionMsg = Permissions.getDeniedPermissionsMessage(getContext(), permissions);
        }
        String message = getContext().getString(R.string.dt_permission_never_ask_message, permissionMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setNegativeButton(R.string.dt_common_cancel, null);
        builder.setPositiveButton(R.string.dt_common_go_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Settings open only if CommonUtils reports the activity alive. Passing a null
                // permission skips the per-permission settings screens and goes straight to the
                // app permission page and its fallback.
                if (CommonUtils.isActivityAlive(getActivity())) {
                    PermissionPageManager.gotoPermissionPage(getActivity(), null);
                }
            }
        });
        return builder.create();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Committing a fragment transaction can throw, for example after the host has saved its
        // state. Here the error is logged and -1 is returned in place of a back-stack id.
        try {
            return super.show(transaction, tag);
        } catch (Throwable e) {
            TraceUtils.logPermission("NeverAskDialog show failed, error=" + e.getMessage());
        }
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable t) {
            TraceUtils.logPermission("NeverAskDialog show failed, error=" + t.getMessage());
        }
    }
}
