/*
 * Shows a bottom-sheet dialog that asks whether one business feature may use a system permission,
 * stores the user's choice and reports it to registered callbacks. A caller sets the permission,
 * adds callbacks and calls showDialog, which registers the dialog with BizPermissionDialogManager
 * and adds the fragment. createContentView then builds the view, and onStart resizes the sheet
 * through fixHeight. The allow and deny buttons dismiss the dialog, save the status for the
 * Android permissions of the resolved system permission, then notify the callbacks. onDismiss
 * unregisters the dialog, and the dialog also dismisses itself when its view is destroyed or its
 * state is saved.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermissionStore;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermissionManager;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.dialog.DtBottomDialogFragment;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BizPermissionDialogManager;
import android.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * 业务权限请求弹窗
 */
public class BizPermissionRequestDialog extends DtBottomDialogFragment {
    public static final String TAG = "BizPermissionRequestDialog";

    /**
     * Created lazily by addCallback and stays null when no callback was added; the notify methods
     * treat null as nothing to do.
     */
    public List<PermissionCallback> callbacks;
    /**
     * Must be set before the content view is built, since createContentView dereferences it
     * without a check.
     */
    public BizPermission permission;
    /**
     * Set only by showDialog; onDismiss unregisters from the manager only when it is non-null.
     */
    public Context context;

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public View createContentView(final Context context, final Dialog dialog) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_biz_permission_request, null);

        // The system permission is looked up by the uuid stored in the business permission, and
        // its title fills the second format argument of both the title and the message strings.
        final SystemPermission systemPermission = SystemPermissionManager.getInstance().getPermission(context, permission.getSystemPermissionUuid());

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
        tvTitle.setText(context.getString(R.string.dt_permission_biz_permission_request_title, permission.getTitle(), systemPermission.getTitle(context)));
        tvMsg.setText(context.getString(R.string.dt_permission_biz_permission_request_msg, permission.getTitle(), systemPermission.getTitle(context)));

        DtIconFontTextView ifIcon = (DtIconFontTextView) contentView.findViewById(R.id.if_icon);
        ifIcon.setText(systemPermission.getIconRes());

        contentView.findViewById(R.id.button_deny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the status is saved and callbacks run; the allow
                // button uses the same order.
                dismiss();
                // The status is saved for the business key against the whole list of Android
                // permissions of the system permission, so one tap covers all of them.
                BizPermissionStore.getInstance().saveStatus(context, permission.getBiz(), systemPermission.getAndroidPermissions(), BizPermission.Status.DENY);
                notifyDenied();
            }
        });

        contentView.findViewById(R.id.button_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                BizPermissionStore.getInstance().saveStatus(context, permission.getBiz(), systemPermission.getAndroidPermissions(), BizPermission.Status.ALLOW);
                notifyAllowed();
            }
        });

        contentView.findViewById(R.id.tv_other_biz_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide alert needs a FragmentManager, so the tap does nothing when the
                // context is not a FragmentActivity.
                if (!(context instanceof FragmentActivity)) {
                    return;
                }

                DtAlertDialogFragment.AlertBuilder builder = new DtAlertDialogFragment.AlertBuilder(context, ((FragmentActivity) context).getSupportFragmentManager(), 0);
                builder.params.cancelable = true;
                builder.setTitleRes(R.string.dt_permission_biz_permission_setting_guide);
                builder.setPositiveButtonRes(R.string.dt_permission_biz_permission_setting_guide_know_it);
                builder.show();
            }
        });

        return contentView;
    }

    /**
     * The list is not synchronized, so calls must stay on the UI thread; the same callback added
     * twice is notified twice.
     */
    @UiThread
    public void addCallback(@NonNull PermissionCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    public final void notifyAllowed() {
        if (callbacks != null) {
            for (PermissionCallback callback : callbacks) {
                callback.onAllowed();
            }
        }
    }

    public final void notifyDenied() {
        if (callbacks != null) {
            for (PermissionCallback callback : callbacks) {
                callback.onDenied();
            }
        }
    }

    /**
     * 按内容的测量高度调整底部弹窗，并将其置于顶部水平居中
     */
    public final void fixHeight() {
        try {
            // Inherited from the base dialog fragment and null until the content view exists, in
            // which case there is nothing to size.
            View contentView = this.contentView;
            if (contentView == null) {
                return;
            }

            // The parent is the bottom-sheet container, which BottomSheetBehavior.from needs in
            // order to find the behavior.
            View parent = (View) contentView.getParent();
            if (parent == null) {
                return;
            }

            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            // A measure spec of 0 means UNSPECIFIED, so the content is measured at its natural
            // height, and that height becomes the peek height so the sheet opens showing all of
            // it.
            contentView.measure(0, 0);
            behavior.setPeekHeight(contentView.getMeasuredHeight());

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            parent.setLayoutParams(layoutParams);
        } catch (Throwable t) {
            TraceUtils.logPermission("BizPermissionRequestDialog fixHeight exception: " + t.getMessage());
        }
    }

    public void setPermission(BizPermission permission) {
        this.permission = permission;
    }

    /**
     * 通过反射设置 DialogFragment 的显示状态后直接提交事务，失败时回退到 show()
     */
    public void showDialog(@NonNull FragmentActivity activity) {
        this.context = activity;
        // Registered before any show attempt, so the manager holds the dialog even when both show
        // paths fail.
        BizPermissionDialogManager.getInstance().registerDialog(context, permission, this);

        try {
            // These are the two fields show() itself sets; writing them and committing with
            // commitAllowingStateLoss lets the fragment be added even after the activity's state
            // was saved, where show() would throw.
            setDialogField("mDismissed", false);
            setDialogField("mShownByMe", true);

            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Throwable t) {
            TraceUtils.logPermission("BizPermissionRequestDialog show exception and fallback: " + t.getMessage());
            try {
                // Falls back to the normal show(), which commits without allowing state loss and
                // can throw.
                super.show(activity.getSupportFragmentManager(), TAG);
            } catch (Throwable throwable) {
                TraceUtils.logPermission("BizPermissionRequestDialog show exception, and fallback exception too: " + throwable.getMessage());
                // When neither path shows the dialog, callbacks are told the permission is
                // allowed, and nothing is saved to the store.
                notifyAllowed();
            }
        }
    }

    /**
     * Writes a private boolean of DialogFragment on this instance. It throws NoSuchFieldException
     * when DialogFragment declares no field of that name, and showDialog turns that into the
     * fallback.
     */
    public final void setDialogField(String fieldName, boolean value) throws NoSuchFieldException, IllegalAccessException {
        Field field = DialogFragment.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(this, value);
    }

    @Override
    public void onDestroyView() {
        // Together with the dismiss in onSaveInstanceState, this keeps the dialog from outliving a
        // recreation, because its permission, context and callbacks are held only in fields.
        super.onDestroyView();
        TraceUtils.logPermission("BizPermissionRequestDialog onDestroyView and dismiss");
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (context != null) {
            BizPermissionDialogManager.getInstance().unregisterDialog(context, permission);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TraceUtils.logPermission("BizPermissionRequestDialog onSaveInstanceState and dismiss");
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart because the content view must already be attached to the sheet container
        // for fixHeight to find a parent.
        fixHeight();
    }

    public interface PermissionCallback {
        void onAllowed();
        void onDenied();
    }
}
