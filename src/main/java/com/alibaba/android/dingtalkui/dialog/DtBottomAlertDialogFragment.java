/*
 * Shows an alert as a bottom dialog. The fragment inflates a fixed content layout with its top
 * divider made visible, and the builder supplies a binder that fills in the title, message, icon
 * and up to two buttons from the shared params. createFragment stores the new fragment in the
 * builder's fragment field, and the binder and button handlers read that field later, when the
 * views are bound and clicked. Each button that is shown dismisses the dialog after its listener
 * runs.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import unnamed.BaseDialogBuilder;
import unnamed.ViewBinder3;
import android.annotation.NonNull;

/**
 * BottomAlertDialog
 *
 */
public class DtBottomAlertDialogFragment extends DtBottomDialogFragment {

    public static final String TAG = "AlertBottomDialog";

    /**
     * Only stores the binder in the fragment's inherited field; a no-argument construction plus
     * this field is how the builder passes its content in.
     */
    public static DtBottomAlertDialogFragment newInstance(ViewBinder3 contentCallback) {
        DtBottomAlertDialogFragment fragment = new DtBottomAlertDialogFragment();
        fragment.contentCallback = contentCallback;
        return fragment;
    }

    @NonNull
    @Override
    public View createContentView(Context context, Dialog dialog) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout._ui_private_alert_bottom_dialog_content, null);

        // v_divider_outer_top
        View topDivider = dialogView.findViewById(R.id.v_divider_outer_top);
        // The top divider is forced visible whatever the layout declares.
        DtUIUtils.setVisibility(topDivider, View.VISIBLE);

        return dialogView;
    }

    public static class BottomAlertBuilder extends BaseDialogBuilder<BottomAlertBuilder> {
        public BottomAlertBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManger) {
            super(context, fragmentManger);
        }

        /**
         * Hides a button whose title is empty and clears its click handler; otherwise shows it
         * with that title. On click it calls the listener with the fragment's dialog and the given
         * which code, then dismisses. A null fragment or button leaves the button untouched.
         */
        public final void configureButton(
                final DialogFragment fragment,
                final DtButton button,
                final String title,
                final DialogInterface.OnClickListener clickListener,
                final int which) {
            if (fragment == null || button == null) {
                return;
            }

            if (!TextUtils.isEmpty(title)) {
                button.setVisibility(View.VISIBLE);
                button.setText(title);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The dialog is fetched when the click happens, not when the button is
                            // configured.
                            clickListener.onClick(fragment.getDialog(), which);
                        }
                        // Dismiss the dialog when the user pushes the button.
                        fragment.dismiss();
                    }
                });
            } else {
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
            }
        }

        @NonNull
        @Override
        public DialogFragment createFragment() {
            final BottomAlertBuilder self = this;
            // bindView reads the builder's fragment field each time it runs, so once this
            // assignment has completed it gets the instance created here.
            fragment = DtBottomAlertDialogFragment.newInstance(new ViewBinder3() {
                @Override
                public void bindView(Context context, View rootView) {
                    // set title
                    TextView title = (TextView) rootView.findViewById(R.id.dialog_header_title);
                    DtUIUtils.setStringOrHide(title, params.title);

                    // set message
                    TextView message = (TextView) rootView.findViewById(R.id.dialog_header_message);
                    DtUIUtils.setStringOrHide(message, params.message);

                    // set icon
                    DtIconFontTextView icon = (DtIconFontTextView) rootView.findViewById(R.id.dialog_header_icon);
                    if (!TextUtils.isEmpty(self.getSubtitle())) {
                        icon.setText(self.getSubtitle());
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }

                    // bind button panel.
                    final View buttonPanel = rootView.findViewById(R.id.dialog_button_panel);
                    // Looked up inside the button panel rather than the whole root view.
                    View spacer = buttonPanel.findViewById(R.id.spacer);
                    if (hasAnyButton()) {
                        buttonPanel.setVisibility(View.VISIBLE);

                        // button2 carries the negative action and button1 the positive one,
                        // matching the BUTTON_NEGATIVE and BUTTON_POSITIVE codes passed to their
                        // listeners.
                        DtButton negativeButton = rootView.findViewById(R.id.button2);
                        // Each button is configured on its own, so with only negativeText set, the
                        // panel and negative button stay visible and the positive button is
                        // hidden.
                        configureButton(fragment, negativeButton, params.negativeText, params.negativeListener, DialogInterface.BUTTON_NEGATIVE);
                        DtButton positiveButton = rootView.findViewById(R.id.button1);
                        configureButton(fragment, positiveButton, params.positiveText, params.positiveListener, DialogInterface.BUTTON_POSITIVE);

                        if (hasBothButtons()) {
                            spacer.setVisibility(View.VISIBLE);
                        } else {
                            spacer.setVisibility(View.GONE);
                        }

                    } else {
                        // With no buttons at all, the whole panel, spacer included, is hidden.
                        buttonPanel.setVisibility(View.GONE);
                    }
                }
            });

            return fragment;
        }


        @Override
        public String getTag() {
            return TAG;
        }

    }
}
