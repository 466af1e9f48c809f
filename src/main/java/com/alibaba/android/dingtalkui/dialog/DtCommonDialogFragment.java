/*
 * Wraps a Dialog, made by an optional DialogFactory or the AppCompat default, in a fragment and
 * restyles it after it is shown. onCreateDialog builds the dialog and, under the V1 session flag,
 * swaps the window background. onStart then restyles the AlertDialog's buttons and title from the
 * params texts. Cancel and dismiss events are forwarded to the listeners set by the newInstance
 * methods, and also to a deprecated callback. Most styling branches on AppSessionManager's dialog
 * V1 flag, so one code path serves two looks.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import android.annotation.NonNull;

/**
 * 一般用于较为简单的alert,content+两个按钮
 */

public class DtCommonDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {
    /**
     * The child index in the button bar where the vertical divider is inserted. If the bar has
     * fewer than 3 children, addView throws and the throw is swallowed, so no divider appears.
     */
    public static final int CONTENT_INDEX = 3;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogFactory dialogFactory;
    /**
     * Supplies the button texts, the context and the flags read while styling. When null, only the
     * title styling and the window background run.
     */
    public CommonDialogParams params;
    @Deprecated
    public CancelCallback cancelCallback;

    /**
     * Builds through newInstance and then attaches params; the fragment needs params for the
     * button styling in onStart.
     */
    public static DtCommonDialogFragment newInstanceWithParams(
            DialogFactory dialogFactory,
            CommonDialogParams params,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener,
            DialogInterface.OnDismissListener dismissListener) {
        // With null params, button styling and the divider are skipped. styleTitle uses the title
        // view's context.
        DtCommonDialogFragment dialogFragment = newInstance(dialogFactory, cancelable, cancelListener, dismissListener);
        dialogFragment.params = params;
        return dialogFragment;
    }

    /**
     * Leaving dialogFactory null makes onCreateDialog fall back to the default AppCompat dialog.
     */
    public static DtCommonDialogFragment newInstance(
            DialogFactory dialogFactory,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener,
            DialogInterface.OnDismissListener dismissListener) {
        DtCommonDialogFragment dialog = new DtCommonDialogFragment();
        dialog.setCancelable(cancelable);
        dialog.cancelListener = cancelListener;
        dialog.dialogFactory = dialogFactory;
        dialog.dismissListener = dismissListener;
        return dialog;
    }

    /**
     * Sets only the deprecated callback; cancelListener and dismissListener stay null.
     */
    @Deprecated
    public static DtCommonDialogFragment newInstanceWithCancelCallback(
            DialogFactory dialogFactory, boolean cancelable, CancelCallback callback) {
        DtCommonDialogFragment dialog = new DtCommonDialogFragment();
        dialog.setCancelable(cancelable);
        dialog.cancelCallback = callback;
        dialog.dialogFactory = dialogFactory;
        return dialog;
    }

    /**
     * Gives weight 1 and width 0 to the button, so buttons in a LinearLayout share the width
     * equally; with two buttons each takes half. Layout params of any other type are left
     * untouched, and the height differs between V1 and the default look.
     */
    public final void styleButton(Button button) {
        //去掉系统的padding
        button.setPadding(0, 0, 0, 0);
        button.setMaxLines(1);
        button.setMaxEms(1);
        button.setEllipsize(TextUtils.TruncateAt.END);
        ViewCompat.setBackground(button, null);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        //双按钮时 等分
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layoutParams;
            ll.weight = 1;
            ll.width = 0;
            if (AppSessionManager.getInstance().isDialogV1Enabled()) {
                ll.height = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp44);
            } else {
                ll.height = ContextUtils.getDimensionOffsetLegacy(R.dimen._ui_private_dialog_button_layout_height);
            }
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * True when params exist and at least one of the negative, positive or primary texts is
     * non-empty; styleButtons does nothing when it is false.
     */
    public boolean hasTextContent() {
        return params != null &&
                (!TextUtils.isEmpty(params.negativeText) ||
                        !TextUtils.isEmpty(params.positiveText) ||
                        !TextUtils.isEmpty(params.primaryText));
    }

    public void styleButtons(Dialog dialog) {
        // Only AlertDialog buttons are restyled; a factory that returns another Dialog type skips
        // all button work. The neutral button is always hidden.
        if (params != null && hasTextContent() && dialog instanceof androidx.appcompat.app.AlertDialog) {
            final androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog;
            Button positiveBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button neutralBtn = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (neutralBtn != null) {
                neutralBtn.setVisibility(View.GONE);
            }

            if (negativeBtn != null) {
                // style negative button
                styleButton(negativeBtn);
                if(AppSessionManager.getInstance().isDialogV1Enabled()){
                    negativeBtn.setBackground(negativeBtn.getContext().getDrawable(R.drawable._ui_private_dialog_btn_white));
                    negativeBtn.setTextColor(ContextUtils.getColor5(negativeBtn.getContext(), R.color.ui_common_level1_base_color));
                }
                if(AppSessionManager.getInstance().isDialogV1Enabled() && negativeBtn.getParent() instanceof ViewGroup){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) negativeBtn.getLayoutParams();
                    layoutParams.rightMargin = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
                    negativeBtn.setLayoutParams(layoutParams);
                }
            }
            if (positiveBtn != null) {
                // style positive or primary button
                styleButton(positiveBtn);
                if(AppSessionManager.getInstance().isDialogV1Enabled() && positiveBtn.getParent() instanceof ViewGroup){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveBtn.getLayoutParams();
                    layoutParams.leftMargin = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
                    positiveBtn.setLayoutParams(layoutParams);
                }
                // Colored button styles apply only when touching outside does not cancel the
                // dialog. primaryText wins over positiveText: with both set, the button gets the
                // warning look (under V1, a red background), not the positive look.
                if (!params.cancelOnTouchOutside) {
                    if (!TextUtils.isEmpty(params.primaryText)) {
                        int warningBtnStyleId = R.style.warningBtnStyle;
                        positiveBtn.setTextAppearance(warningBtnStyleId);
                        if(AppSessionManager.getInstance().isDialogV1Enabled()){
                            int warningBtnStyleV1Id = R.style.warningBtnStyleV1;
                            positiveBtn.setTextAppearance(warningBtnStyleV1Id);
                            positiveBtn.setBackground(positiveBtn.getContext().getDrawable(R.drawable._ui_private_dialog_btn_red));
                        } else{
                            positiveBtn.setTextAppearance(warningBtnStyleId);
                        }
                    } else if (!TextUtils.isEmpty(params.positiveText)) {
                        // Under V1 the positive look is the V1 text style plus a blue background;
                        // otherwise only the default positive text style is applied.
                        if(AppSessionManager.getInstance().isDialogV1Enabled()){
                            int positiveBtnStyleV1Id = R.style.positiveBtnStyleV1;
                            positiveBtn.setTextAppearance(positiveBtnStyleV1Id);
                            positiveBtn.setBackground(positiveBtn.getContext().getDrawable(R.drawable._ui_private_dialog_btn_blue));
                        }else{
                            int positiveBtnStyleId = R.style.positiveBtnStyle;
                            positiveBtn.setTextAppearance(positiveBtnStyleId);
                        }
                    }
                }
            }
            //如果有按钮的话，控制按钮的父view的padding
            ViewParent parent = null;
            // The button bar is found as the parent of the negative button, or of the positive
            // button if there is no negative one; with neither, the bar is left alone.
            if (negativeBtn != null) {
                parent = negativeBtn.getParent();
            } else if (positiveBtn != null) {
                parent = positiveBtn.getParent();
            }
            if (parent instanceof ViewGroup) {
                ViewGroup buttonParent = (ViewGroup) parent;
                if(AppSessionManager.getInstance().isDialogV1Enabled()){
                    // Under V1 the bar gets 16 dp sides and bottom and 24 dp top; for example, at
                    // density 3 that is 48, 72, 48, 48 px. Otherwise all padding is removed.
                    int dp24 = AndUtils.dp2px(params.context, 24);
                    int dp16 = AndUtils.dp2px(params.context, 16);
                    buttonParent.setPadding(dp16, dp24, dp16, dp16);
                }else {
                    buttonParent.setPadding(0, 0, 0, 0);
                }
                if (AppSessionManager.getInstance().isDialogV1Enabled()) {
                    buttonParent.setBackgroundColor(params.context.getColor(R.color._ui_private_dialog_background_v1_color));
                } else {
                    buttonParent.setBackgroundColor(params.context.getColor(R.color._ui_private_dialog_background_color));
                }
                // Hides the spacer view that the bar layout may contain, so the weighted buttons
                // fill the row.
                View spacer = buttonParent.findViewById(R.id.spacer);
                if (spacer != null) {
                    spacer.setVisibility(View.GONE);
                }
                // The thin vertical line between the two buttons is added only in the non-V1 look,
                // and only when shouldShowDivider finds both a negative and a confirming text.
                if (!AppSessionManager.getInstance().isDialogV1Enabled() && shouldShowDivider()) {
                    // 新增一个线
                    View divider = new View(buttonParent.getContext());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_line_height), ViewGroup.LayoutParams.MATCH_PARENT);
                    divider.setLayoutParams(lp);
                    divider.setBackgroundColor(ContextUtils.getColor5(buttonParent.getContext(), R.color.ui_common_line_light_color));
                    try {
                        buttonParent.addView(divider, CONTENT_INDEX);
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            }


        }
    }

    /**
     * Under V1 this reads the title view's context, so params may be null.
     */
    public final void styleTitle(Dialog dialog) {
        // Under V1 the title gets 18 dp top and 10 dp bottom padding with the V1 background;
        // otherwise its vertical padding is zeroed. The title divider is hidden in both cases.
        if (dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            View titleView = alertDialog.findViewById(androidx.appcompat.R.id.title_template);
            if (titleView != null) {
                if (AppSessionManager.getInstance().isDialogV1Enabled()) {
                    int dp18 = AndUtils.dp2px(titleView.getContext(), 18);
                    int dp10 = AndUtils.dp2px(titleView.getContext(), 10);
                    titleView.setPadding(titleView.getPaddingLeft(), dp18, titleView.getPaddingRight(), dp10);
                    titleView.setBackgroundColor(titleView.getContext().getColor(R.color._ui_private_dialog_background_v1_color));
                } else {
                    titleView.setPadding(titleView.getPaddingLeft(), 0, titleView.getPaddingRight(), 0);
                }
            }
            Window window = alertDialog.getWindow();
            if (window != null) {
                View titleDividerNoCustom = window.findViewById(R.id.titleDividerNoCustom);
                if (titleDividerNoCustom != null) {
                    titleDividerNoCustom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs negativeText plus positiveText or primaryText. For example, a negative and a positive
     * text give true; a positive text alone gives false.
     */
    public boolean shouldShowDivider() {
        return params != null &&
                !TextUtils.isEmpty(params.negativeText) &&
                (!TextUtils.isEmpty(params.positiveText) ||
                        !TextUtils.isEmpty(params.primaryText));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The deprecated callback runs before cancelListener; both can be set and both fire.
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the header image is bound again through
        // params.listCallback, but only when params.autoDismiss is set.
        if (getDialog() != null && params != null && params.autoDismiss) {
            ImageView dialog_header_image = (ImageView) getDialog().findViewById(R.id.dialog_header_image);
            if (dialog_header_image != null) {
                if (params.listCallback != null) params.listCallback.bind(dialog_header_image);
            }
        }

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (dialogFactory == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // The factory receives getActivity(), not the dialog's themed context, so its own
            // theme choice decides the look.
            dialog = dialogFactory.create(getActivity());
        }
        if(dialog.getWindow() != null){
            if (AppSessionManager.getInstance().isDialogV1Enabled()) {
                dialog.getWindow().setBackgroundDrawable(ContextUtils.getDrawableLegacy(R.drawable._ui_private_abc_dialog_material_background_v2));
            }
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called after the framework dismiss handling, so the listener runs once the dialog is
        // already going away.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // The styling follows super.onStart because that call shows the dialog, and an AlertDialog
        // creates its buttons and title views only when shown.
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM lets an input field in a custom dialog view bring
                // up the soft keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // style the default positive and negative buttons
            styleButtons(dialog);

            styleTitle(dialog);
        }
    }

    /**
     * 自定义dialog
     */
    public interface DialogFactory {
        /**
         * Called from onCreateDialog with the activity as context; the returned Dialog replaces
         * the default one.
         */
        Dialog create(Context context);
    }


    @Deprecated
    public interface ValueCallback2<T> {
        void accept(T value);
    }

    @Deprecated
    public interface CancelCallback {
        void onCancel();
    }
}
