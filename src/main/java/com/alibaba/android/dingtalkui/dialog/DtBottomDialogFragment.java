/*
 * Base class for bottom-sheet dialog fragments. onCreateDialog builds a themed BottomSheetDialog,
 * asks the subclass for its view through createContentView, lets the optional contentCallback fill
 * that view, and then sets a background on the sheet container that depends on dark mode. onStart
 * makes the window background transparent so that the container background is what shows. Cancel
 * and dismiss events go through the framework first and then to the optional listeners. When the
 * session manager asks for references to be cleared, the listeners are dropped in onDestroy and
 * the content view in onDestroyView.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.AppSessionManager;
import android.annotation.NonNull;
import unnamed.ViewBinder3;

public abstract class DtBottomDialogFragment extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateDialog and possibly nulled in onDestroyView, so it holds a view only
     * between dialog creation and view destruction.
     */
    public View contentView;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Optional binder called right after the content view is placed in the dialog, so builders can
     * fill the view without subclassing.
     */
    public ViewBinder3 contentCallback;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme;
        // V2 style selects the V2 bottom-sheet theme; any other session uses the V1 theme.
        if (AppSessionManager.getInstance().isV2Style()) {
            theme = R.style.DtTheme_BottomSheetDialogStyleV2;
        } else {
            theme = R.style.DtTheme_BottomSheetDialogStyle;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext(), theme);
        contentView = createContentView(getContext(), dialog);
        // setContentView places the view inside the sheet container, which is why getParent below
        // can return that container and the binder sees a view already in place.
        dialog.setContentView(contentView);
        if (contentCallback != null) {
            contentCallback.bindView(getContext(), contentView);
        }

        // The parent is the bottom-sheet container; if there is none, no background is applied.
        // Dark mode takes the v2 drawable and light mode takes the v1 drawable.
        View parent = (View) contentView.getParent();

        if (parent != null) {
            if (AppSessionManager.getInstance().isDarkMode()) {
                ViewCompat.setBackground(parent, contentView.getContext().getDrawable(R.drawable._ui_private_bg_bottom_sheet_dialog_v2));
            } else {
                ViewCompat.setBackground(parent, contentView.getContext().getDrawable(R.drawable._ui_private_bg_bottom_sheet_dialog_v1));
            }
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (AppSessionManager.getInstance().shouldClearReferences()) {

            cancelListener = null;
            dismissListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (AppSessionManager.getInstance().shouldClearReferences()) {

            contentView = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing the window background leaves the container drawable set in
                // onCreateDialog as the visible backdrop of the sheet.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Must return a non-null view, because onCreateDialog calls getParent on it straight away; it
     * receives the dialog that is being built.
     */
    @NonNull
    public abstract View createContentView(Context context, Dialog dialog);
}
