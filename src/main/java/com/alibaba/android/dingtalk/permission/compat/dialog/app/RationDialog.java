/*
 * A dialog fragment that asks the user about denied permissions and reports the answer to
 * registered RationaleCallback objects. Callers add callbacks, then show the dialog. Allow calls
 * proceed on each callback, while Deny or cancelling calls cancel on each. Every path clears the
 * list after notifying, so a callback hears at most one answer per registration. The message text
 * comes from the "permissions" argument through Permissions.getDeniedPermissionsMessage, and
 * failures in show are logged rather than thrown.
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
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import unnamed.RationaleCallback;

public class RationDialog extends DialogFragment {
    /**
     * Shared by the three answer paths; each path notifies all entries in order, then empties the
     * list.
     */
    public final List<RationaleCallback> callbacks = new ArrayList();

    /**
     * Null and duplicate callbacks (by equals) are ignored, so each callback is notified once per
     * answer.
     */
    public void addCallback(RationaleCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public final int getDialogTheme() {
        return PermissionGrayUtils.isDingtalkGrayPrimary() ? R.style.DtTheme_Widget_Dialog_Alert_Ration : R.style.DtTheme_Widget_Dialog_Alert_Ration;
    }

    /**
     * Runs when the dialog is cancelled rather than answered by a button; callbacks are told
     * cancel, the same as with Deny.
     */
    @Override // android.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        for (RationaleCallback callback : this.callbacks) {
            callback.cancel();
        }
        this.callbacks.clear();
    }

    @Override // android.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] permissions;
        String permissionDescriptions = "";
        Bundle arguments = getArguments();
        // Missing arguments leave the description empty, so the message is formatted with an empty
        // string.
        if (arguments != null && (permissions = arguments.getStringArray("permissions")) != null) {
            String deniedMessage = Permissions.getDeniedPermissionsMessage(getActivity(), permissions);
            permissionDescriptions = deniedMessage;
        }
        String message = getActivity().getString(R.string.dt_permission_never_ask_message, new Object[]{permissionDescriptions});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getDialogTheme());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dt_permission_allow, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                for (RationaleCallback callback : RationDialog.this.callbacks) {
                    callback.proceed();
                }
                RationDialog.this.callbacks.clear();
            }
        });
        builder.setNegativeButton(R.string.dt_permission_deny, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                for (RationaleCallback callback : RationDialog.this.callbacks) {
                    callback.cancel();
                }
                RationDialog.this.callbacks.clear();
            }
        });
        return builder.create();
    }

    /**
     * Showing errors are logged and dropped, so registered callbacks are not notified if the
     * dialog never appears.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable e) {
            TraceUtils.logPermission("RationDialog show failed, error=" + e.getMessage());
        }
    }

    /**
     * Returns the commit id, or -1 when showing threw.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Throwable e) {
            TraceUtils.logPermission("RationDialog show failed, error=" + e.getMessage());
            return -1;
        }
    }

    /**
     * Returns the live list itself, so changes made through it affect which callbacks are
     * notified.
     */
    public static List getCallbacks(RationDialog dialog) {
        return dialog.callbacks;
    }
}
