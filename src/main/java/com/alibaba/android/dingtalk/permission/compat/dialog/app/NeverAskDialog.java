/*
 * A dialog fragment telling the user that permissions were denied for good and offering to open
 * the permission settings page. It builds its message from the "permissions" string array in its
 * arguments via Permissions.getDeniedPermissionsMessage. Its show overrides log and swallow any
 * failure instead of throwing.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import android.annotation.NonNull;

public class NeverAskDialog extends DialogFragment {
    @Override // android.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] permissions;
        String permissionDescriptions = "";
        Bundle arguments = getArguments();
        // Without arguments or without the array, the description stays empty and the message is
        // formatted with an empty string.
        if (arguments != null && (permissions = arguments.getStringArray("permissions")) != null) {
            String deniedMessage = Permissions.getDeniedPermissionsMessage(getActivity(), permissions);
            permissionDescriptions = deniedMessage;
        }
        String message = getActivity().getString(R.string.dt_permission_never_ask_message, new Object[]{permissionDescriptions});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setNegativeButton(R.string.dt_common_cancel, null);
        builder.setPositiveButton(R.string.dt_common_go_setting, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                // The settings page opens only if CommonUtils.isActivityAlive accepts the activity
                // at click time; otherwise the click does nothing.
                if (CommonUtils.isActivityAlive(NeverAskDialog.this.getActivity())) {
                    PermissionPageManager.gotoPermissionPage(NeverAskDialog.this.getActivity(), null);
                }
            }
        });
        return builder.create();
    }

    /**
     * Any Throwable from showing is logged through TraceUtils and dropped, so callers never see it
     * and the dialog simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable e) {
            TraceUtils.logPermission("NeverAskDialog show failed, error=" + e.getMessage());
        }
    }

    /**
     * Returns the transaction's commit id on success, or -1 when showing threw.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Throwable e) {
            TraceUtils.logPermission("NeverAskDialog show failed, error=" + e.getMessage());
            return -1;
        }
    }
}
