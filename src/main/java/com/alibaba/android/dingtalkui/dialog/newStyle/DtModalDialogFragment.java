/*
 * Hosts a dialog made by a ModalDialogFactory inside an AppCompat dialog fragment and forwards
 * cancel and dismiss events to listeners supplied at creation. newInstance sets the fields
 * directly, and onCreateDialog asks the factory for the dialog. onStart adjusts the window every
 * time the fragment starts: it lets the dialog use the input method and, for bottom sheets, makes
 * the window background transparent.
 */
package com.alibaba.android.dingtalkui.dialog.newStyle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;

import android.annotation.NonNull;

public class DtModalDialogFragment extends AppCompatDialogFragment {
    public ModalDialogParams params;
    public DialogInterface.OnCancelListener cancelListener;
    public ModalDialogFactory factory;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * The values live only in fields, not in fragment arguments. An instance made through the
     * no-argument constructor therefore has a null factory and null listeners, and onCreateDialog
     * falls back to super.onCreateDialog.
     */
    public static DtModalDialogFragment newInstance(ModalDialogParams params,
                                                    ModalDialogFactory factory,
                                                    boolean cancelable,
                                                    DialogInterface.OnCancelListener cancelListener,
                                                    DialogInterface.OnDismissListener dismissListener) {

        DtModalDialogFragment fragment = new DtModalDialogFragment();
        fragment.params = params;
        fragment.setCancelable(cancelable);
        fragment.cancelListener = cancelListener;
        fragment.factory = factory;
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base handling runs first and then the optional listener; a null listener is skipped,
        // and onDismiss follows the same order.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (factory == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return factory.create(getActivity());
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the dialog bring up the soft
                // keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // Only bottom sheets, identified through the shared params, lose the window
            // background. What shows instead is the drawable that
            // ModalDialogBuilder.createBottomSheet puts on the sheet's container.
            if (params != null && params.dialogType == ModalDialogBuilder.DialogType.BOTTOM_SHEET && window != null) {
                // 去除背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    //弹窗创建
    public interface ModalDialogFactory {
        Dialog create(Context ctx);
    }
}
