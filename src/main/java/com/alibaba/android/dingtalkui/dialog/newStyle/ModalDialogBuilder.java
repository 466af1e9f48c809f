/*
 * Builds modal dialogs in two forms, a centered alert and a bottom sheet, from one
 * ModalDialogParams. Setters fill params, and createFragment wraps a factory lambda in a
 * DtModalDialogFragment. Both forms inflate the same content layout and hand it to
 * ModalContentBinder, together with a dismiss action suited to the dialog class. show creates a
 * fragment and remembers it for isShowing and getDialogFragment. It then adds the fragment through
 * the fragment manager, which setFragmentManager must have supplied.
 */
package com.alibaba.android.dingtalkui.dialog.newStyle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomSheetDismissAction;
import unnamed.DismissOnClickListener;
import unnamed.ModalButton;
import unnamed.ModalContentBinder;
import unnamed.ModalMenuItem;
import android.annotation.NonNull;

public class ModalDialogBuilder {
    public static final String TAG = "ModalDialogBuilder";

    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    /**
     * Owned by this builder and passed by reference to each fragment, so setters called after
     * createFragment still affect a dialog that has not been built yet.
     */
    public ModalDialogParams params;
    public FragmentManager fragmentManager;

    /**
     * Set only by show: null before the first show, and replaced on each later show.
     */
    public DialogFragment dialogFragment = null;

    public ModalDialogBuilder setStyle(int style) {
        params.style = style;
        return this;
    }

    public ModalDialogBuilder setDialogType(DialogType dialogType) {
        params.dialogType = dialogType;
        return this;
    }

    public ModalDialogBuilder setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ModalDialogBuilder() {
        params = new ModalDialogParams();
    }

    /**
     * The buttons are copied into a new ArrayList, so later edits to the caller's list are
     * ignored; setMenuItems does the same for menu items.
     */
    public ModalDialogBuilder setButtons(List<ModalButton> buttons) {
        params.buttons = new ArrayList<>();
        params.buttons.addAll(buttons);
        return this;
    }

    public ModalDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public ModalDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public ModalDialogBuilder setMenuItems(List<ModalMenuItem> menuItems) {
        params.menuItems = new ArrayList<>();
        params.menuItems.addAll(menuItems);
        return this;
    }

    public ModalDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        params.cancelListener = cancelListener;
        return this;
    }

    public ModalDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        params.dismissListener = dismissListener;
        return this;
    }

    public ModalDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    @NonNull
    public DialogFragment createFragment() {

        // The cancelable flag and both listeners are read now, while params itself is read again
        // when the factory lambda runs.
        if (params.dialogType == DialogType.BOTTOM_SHEET) {
            return DtModalDialogFragment.newInstance(
                    params,
                    (Context ctx) -> createBottomSheet(this, ctx),
                    params.cancelable,
                    params.cancelListener,
                    params.dismissListener);
        } else {
            return DtModalDialogFragment.newInstance(
                    params,
                    (Context ctx) -> {
                        View content = LayoutInflater.from(ctx).inflate(R.layout._ui_private_modal_dialog_content,
                                null, false);
                        // The content is bound before setContentView, with a
                        // DismissOnClickListener that wraps this same dialog.
                        Dialog alertDialog = new Dialog(ctx, R.style.DtTheme_DTUI_Widget_Dialog_ModalDialogAlertStyle);
                        ModalContentBinder contentBinder = new ModalContentBinder(ctx,
                                content, params, new DismissOnClickListener(alertDialog));
                        contentBinder.bind();
                        alertDialog.setContentView(content);
                        return alertDialog;
                    },
                    params.cancelable,
                    params.cancelListener,
                    params.dismissListener);
        }
    }

    /**
     * Static, so it works from any builder's params. After setContentView, the content's parent is
     * the container BottomSheetDialog places it in, and that container's background is replaced
     * with the modal sheet drawable.
     */
    public static Dialog createBottomSheet(ModalDialogBuilder builder, Context ctx) {
        View content = LayoutInflater.from(ctx).inflate(R.layout._ui_private_modal_dialog_content, null);
        BottomSheetDialog dialog = new BottomSheetDialog(ctx, R.style.DtTheme_ModalDialogBottomSheetStyle);
        ModalContentBinder contentBinder = new ModalContentBinder(ctx,
                content, builder.params, new BottomSheetDismissAction(dialog));
        contentBinder.bind();
        dialog.setContentView(content);
        View view = (View) content.getParent();
        ViewCompat.setBackground(view, ctx.getDrawable(R.drawable._ui_private_bg_modal_dialog_bottom_sheet_style));
        return dialog;
    }

    public DialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public String getTag() {
        // For example, a bottom-sheet builder yields "ModalDialogBuilder_BottomSheet" and an alert
        // builder yields "ModalDialogBuilder_Alert".
        return TAG + (params.dialogType == DialogType.BOTTOM_SHEET ? "_BottomSheet" : "_Alert");
    }

    public boolean isShowing() {
        // False before show, while the fragment has no dialog yet, and when its dialog is not
        // showing.
        Dialog dialog = dialogFragment != null ? dialogFragment.getDialog() : null;
        return dialog != null && dialog.isShowing();
    }

    //关闭弹窗
    public static void dismissDialog(final Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissBottomSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    public DialogFragment show() {
        // Each call makes a fresh fragment, and fragmentManager must already be set.
        DialogFragment fragment = createFragment();
        dialogFragment = fragment;
        // Any exception thrown while showing is printed and swallowed. The fragment is returned
        // either way, so callers can't tell from the result whether it was added.
        try {
            fragment.show(fragmentManager, getTag());
            fragmentManager.n0();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    /**
     * ALERT is the default in ModalDialogParams. BOTTOM_SHEET picks createBottomSheet and also
     * triggers the transparent window in DtModalDialogFragment.onStart.
     */
    public enum DialogType {
        ALERT,
        BOTTOM_SHEET
    }
}
