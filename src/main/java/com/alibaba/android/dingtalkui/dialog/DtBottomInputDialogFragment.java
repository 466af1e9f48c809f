/*
 * Bottom-sheet dialog with a title, a message, a text input and up to two buttons.
 * InputBuilder.createFragment makes the fragment with an anonymous binder, and the base class runs
 * that binder once the inflated layout is attached. The binder reads the builder's params at that
 * moment: empty title or message are hidden, and the input gets its hint, its initial text with
 * the cursor at the end, and an optional input type. The button panel is set up from the negative
 * and positive texts. The builder keeps the bound EditText so getInputText can return what the
 * user typed after the dialog exists.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import unnamed.AppSessionManager;
import unnamed.BaseDialogBuilder;
import android.annotation.NonNull;
import androidx.annotation.StringRes;
import unnamed.ViewBinder3;

public class DtBottomInputDialogFragment extends DtBottomDialogFragment {
    public static final String TAG = "InputBottomDialog";

    /**
     * Only stores the binder; DtBottomDialogFragment calls it later from onCreateDialog.
     */
    public static DtBottomInputDialogFragment newInstance(final ViewBinder3 viewBinder) {
        final DtBottomInputDialogFragment f = new DtBottomInputDialogFragment();
        f.contentCallback = viewBinder;
        return f;
    }

    @NonNull
    @Override
    public View createContentView(Context context, Dialog dialog) {
        // Inflated with no parent; the dialog's setContentView supplies the container.
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout._ui_private_input_bottom_dialog_content_v1, null);
        // The top divider of the shared layout is forced visible for this dialog.
        DtUIUtils.setVisibility(dialogView.findViewById(R.id.v_divider_outer_top), View.VISIBLE);
        return dialogView;
    }



    public static class InputBuilder extends BaseDialogBuilder<InputBuilder> {

        /**
         * Assigned when the binder runs during dialog creation and null before that, which
         * getInputText reports as empty text.
         */
        public EditText inputView;



        public InputBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        @NonNull
        public DialogFragment createFragment() {
            // The binder captures this builder, so setters called after createFragment but before
            // the dialog is created still take effect.
            final InputBuilder builder = this;
            this.fragment = DtBottomInputDialogFragment.newInstance(new ViewBinder3() {
                @Override
                public void bindView(Context context, View view) {
                    // bind title
                    DtUIUtils.setStringOrHide((TextView)view.findViewById(R.id.dialog_header_title), builder.params.title);

                    // bind message
                    DtUIUtils.setStringOrHide((TextView)view.findViewById(R.id.dialog_header_message), builder.params.message);


                    // bind input box
                    inputView = view.findViewById(R.id.dialog_header_input);
                    inputView.setHint(builder.params.inputHint);
                    inputView.setText(builder.params.inputText);
                    // Puts the cursor after the initial text: for example, "abc" gives selection 3
                    // and null gives 0.
                    inputView.setSelection((builder.params.inputText == null ? 0 : builder.params.inputText.length()));

                    // In dark mode the input gets the bottom-input background drawable; otherwise
                    // the layout's own background stays.
                    if (AppSessionManager.getInstance().isDarkMode()) {
                        inputView.setBackground(context.getDrawable(R.drawable._ui_private_bg_dialog_input_bottom_v1));
                    }

                    // the params field holds the input type for this dialog
                    if (builder.params.messageColor != null) {
                        inputView.setInputType(builder.params.messageColor);
                    }

                    // bind buttons
                    View panelButtons = view.findViewById(R.id.dialog_button_panel);
                    View spacerView = panelButtons.findViewById(R.id.spacer);
                    if (hasAnyButton()) {
                        panelButtons.setVisibility(View.VISIBLE);
                        // Cancel button
                        DtButton cancelButton = view.findViewById(R.id.button2);
                        // fragment here is the builder's field, which already holds the new
                        // instance when the binder runs, so the click handlers can dismiss it.
                        // button2 carries the negative action and button1 the positive one.
                        setupButton(fragment, cancelButton, builder.params.negativeText, builder.params.negativeListener, Dialog.BUTTON_NEGATIVE);

                        // OK button
                        DtButton okButton = view.findViewById(R.id.button1);
                        setupButton(fragment, okButton, builder.params.positiveText, builder.params.positiveListener, Dialog.BUTTON_POSITIVE);

                        if (hasBothButtons()) {
                            spacerView.setVisibility(View.VISIBLE);
                        } else {
                            spacerView.setVisibility(View.GONE);
                        }
                    } else {
                        panelButtons.setVisibility(View.GONE);
                    }
                }
            });

            return this.fragment;
        }

        @Override
        public String getTag() {
            return DtBottomInputDialogFragment.TAG;
        }

        private void setupButton(final DialogFragment fragment, final DtButton button,
                                 String text, final DialogInterface.OnClickListener listener,
                                 final int which) {
            // With no fragment or no button there is nothing to wire, so the call returns without
            // changes.
            if (fragment == null || button == null) {
                return;
            }

            // A null or empty label hides the button and removes its click handler, so a handler
            // left from an earlier bind cannot fire.
            if (!TextUtils.isEmpty(text)) {
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener gets the fragment's dialog and the DialogInterface
                            // button constant. The fragment is dismissed after it, whether or not
                            // a listener was set.
                            listener.onClick(fragment.getDialog(), which);
                        }
                        fragment.dismiss();
                    }
                });
            } else {
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
            }
        }

        public final String getInputHint() {
            return params.inputHint;
        }

        public String getInputText() {
            // Returns the live contents of the EditText, or an empty string when no input has been
            // bound yet.
            return (inputView == null || inputView.getText() == null) ? "" : inputView.getText().toString();
        }
        
        /**
         * Returns the configured starting text, unlike getInputText, which returns what the user
         * typed.
         */
        public final String getInitialInputText() {
            return params.inputText;
        }

        /**
         * A null value makes the binder leave the input type defined by the layout unchanged.
         */
        public final Integer getInputType() {
            return params.messageColor;
        }

        public InputBuilder setTitle(@StringRes final int title_id) {
            // The string is resolved at once from the params context, so only the text is kept and
            // not the resource id.
            this.params.title = this.params.context.getString(title_id);
            return this;
        }

        public InputBuilder setInputHint(final String inputHint) {
            this.params.inputHint = inputHint;
            return this;
        }

        public InputBuilder setMessage(@StringRes final int message_id) {
            // The message is resolved immediately, like the title; the binder hides the message
            // view when the text is empty.
            this.params.message = this.params.context.getString(message_id);
            return this;
        }

        public InputBuilder setInitialInputText(final String inputText) {
            this.params.inputText = inputText;
            return this;
        }

        public InputBuilder setInputType(final Integer inputType) {
            this.params.messageColor = inputType;
            return this;
        }
    }
}
