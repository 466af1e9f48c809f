/*
 * Shows a rationale alert for permissions and passes the user's choice to every registered
 * RationaleCallback. Callers register callbacks with addCallback. The allow button calls proceed
 * on each one, while the deny button or a cancel calls cancel on each. The list is cleared after
 * each notification, so a batch of callbacks is answered only once. The message is built from the
 * "permissions" argument array, and show failures are logged rather than thrown.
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
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;
import unnamed.RationaleCallback;

public class RationDialog extends DialogFragment {

    /**
     * A copy-on-write list lets the loops below iterate safely even if a callback adds or removes
     * callbacks while it is being notified.
     */
    public final List<RationaleCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(RationaleCallback callback) {
        // Null callbacks are ignored, and a callback that is already registered is not added
        // again, so it is never notified twice in one pass.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final int getDialogTheme() {
        PermissionGrayUtils.isDingtalkGrayPrimary();
        return R.style.DtTheme_Widget_Dialog_Alert_Ration;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Button clicks dismiss the dialog rather than cancel it, so this path covers only the
        // back key or a touch outside. It is treated the same as deny.
        super.onCancel(dialog);
        for (RationaleCallback c : callbacks) {
            c.cancel();
        }
        callbacks.clear();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String permissionMsg = "";
        final Bundle bundle = getArguments();
        if (bundle != null) {
            String[] permissions = bundle.getStringArray("permissions");
            permissionMsg = Permissions.getDeniedPermissionsMessage(getContext(), permissions);
        }
        String message = getContext().getString(R.string.dt_permission_never_ask_message, permissionMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getDialogTheme());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dt_permission_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (RationaleCallback c : callbacks) {
                    c.proceed();
                }
                callbacks.clear();
            }
        });
        builder.setNegativeButton(R.string.dt_permission_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (RationaleCallback c : callbacks) {
                    c.cancel();
                }
                callbacks.clear();
            }
        });
        return builder.create();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // When the commit fails, -1 is returned in place of a back-stack id, and the error
            // goes only to the permission log.
            return super.show(transaction, tag);
        } catch (Throwable e) {
            TraceUtils.logPermission("RationDialog show failed, error=" + e.getMessage());
        }
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable t) {
            TraceUtils.logPermission("RationDialog show failed, error=" + t.getMessage());
        }
    }
}
