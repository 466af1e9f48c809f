/*
 * Builds an alert dialog whose header offers two mutually exclusive choices: a fixed first option
 * and a free-text input with a length limit. The builder collects labels, hint, text, tips and the
 * limit; createHeaderView inflates the header, stores its views in builder fields and wires the
 * listeners; applyToBuilder adds the buttons. The positive button reports null for the first
 * option, or the typed text for the input option, through the input callback. The stored view
 * fields are shared by header creation, setInputMode, the selector listeners and the
 * positive-button handler, so all of these depend on the header having been created first.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.InputResultCallback;
import androidx.annotation.StringRes;
import android.annotation.NonNull;

public class DTOptionalInputDialogFragment extends DtCommonDialogFragment {

    public static final String TAG = "DTOptionalInputDialogFragment";

    public static class OptionalInputBuilder extends CommonDialogBuilder<DtInputDialogFragment.InputDialogBuilder> {

        /**
         * Upper bound checked on every edit; left at its default 0, any non-empty text counts as
         * too long.
         */
        public int maxLength;
        /**
         * Chooses which option starts selected when the header is built; false starts on the first
         * option.
         */
        public boolean inputSelected = false;
        public String firstLabel;
        public String inputLabel;
        public String tips;

        /**
         * These views stay null until createHeaderView assigns them; setInputMode and the
         * listeners dereference them.
         */
        public TextView tipsView;
        public DtCommonListItemView firstOption;
        public DtCommonListItemView inputOption;
        public EditText inputEditText;

        /**
         * Default construct
         *
         * @param context        context
         * @param fragmentManger fragmentManager
         */
        public OptionalInputBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManger) {
            super(context, fragmentManger);
        }

        public OptionalInputBuilder setFirstLabel(@StringRes int firstLabel) {
            // Resolves the string resource through the params context, then stores it like the
            // String overload.
            return setFirstLabel(params.context.getString(firstLabel));
        }

        public OptionalInputBuilder setFirstLabel(String firstLabel) {
            this.firstLabel = firstLabel;
            return this;
        }

        public OptionalInputBuilder setInputCallback(InputResultCallback<String> inputCallback) {
            this.params.inputCallback = inputCallback;
            return this;
        }

        public OptionalInputBuilder setInputHint(@StringRes int inputHint) {
            return setInputHint(params.context.getString(inputHint));
        }

        public OptionalInputBuilder setInputHint(String inputHint) {
            this.params.inputHint = inputHint;
            return this;
        }

        public OptionalInputBuilder setInputLabel(@StringRes int inputLabel) {
            return setInputLabel(params.context.getString(inputLabel));
        }

        public OptionalInputBuilder setInputLabel(String inputLabel) {
            this.inputLabel = inputLabel;
            return this;
        }

        public OptionalInputBuilder setInputText(@StringRes int inputText) {
            return setInputText(params.context.getString(inputText));
        }

        public OptionalInputBuilder setInputText(String inputText) {
            this.params.inputText = inputText;
            return this;
        }

        public OptionalInputBuilder setTips(@StringRes int tips) {
            return setTips(params.context.getString(tips));
        }

        public OptionalInputBuilder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public OptionalInputBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public OptionalInputBuilder setInputSelected(boolean selected) {
            this.inputSelected = selected;
            return this;
        }

        /**
         * Switches both selectors together and shows the input field and tips only in input mode;
         * for example false checks the first option, unchecks the input option and hides both
         * views. It needs createHeaderView to have run, because it uses the stored views.
         */
        public void setInputMode(boolean isInputMode) {
            firstOption.setSelectorChecked(!isInputMode);
            inputOption.setSelectorChecked(isInputMode);
            inputEditText.setVisibility(isInputMode ? View.VISIBLE : View.GONE);
            tipsView.setVisibility(isInputMode ? View.VISIBLE : View.GONE);
        }

        @NonNull
        @Override
        public void applyToBuilder(final Context context, AlertDialog.Builder builder) {
            // Copied into a final local for the anonymous listener; a callback set after this call
            // does not reach the button.
            final InputResultCallback<String> inputCallback = params.inputCallback;

            builder.setPositiveButton(params.positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (inputCallback != null) {
                                // The first option yields null and the input option yields the
                                // typed text; if neither is checked, the callback is not called.
                                if (firstOption.isSelectorChecked()) {
                                    inputCallback.onResult(null);
                                } else {
                                    if (inputOption.isSelectorChecked()) {
                                        inputCallback.onResult(inputEditText.getText().toString());
                                    }
                                }
                            }
                        }
                    }
            ).setNegativeButton(params.negativeText, params.negativeListener);
        }

        public final String getTagName() {
            return firstLabel;
        }

        public final InputResultCallback<String> getInputCallback() {
            return params.inputCallback;
        }

        public final String getInputHint() {
            return params.inputHint;
        }

        public final String getInputLabel() {
            return inputLabel;
        }

        public final String getInputText() {
            return params.inputText;
        }

        @Override
        public View createHeaderView(Context context) {
            // Inflated without a parent view; the returned header is what the caller places in the
            // dialog.
            View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_optional_input_dialog_header_layout, null);
            // set title
            TextView inputDialogTitle = headerView.findViewById(R.id.header_title);
            DtUIUtils.setStringOrHide(inputDialogTitle, params.title);
            // set label
            firstOption = headerView.findViewById(R.id.label_first);
            firstOption.setTitleMain(firstLabel);
            inputOption = headerView.findViewById(R.id.label_input);
            inputOption.setTitleMain(inputLabel);
            // set input form
            inputEditText = headerView.findViewById(R.id.input_form);
            inputEditText.setHint(getInputHint());
            // The initial text is set before the watcher is attached, so it skips the length
            // check; an over-long starting text shows no error until the next edit.
            inputEditText.setText(getInputText());
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With maxLength 10, an 11-character text turns the field background and tips
                    // red and disables the positive button, while cutting it back to 10 characters
                    // restores both.
                    boolean error = s.length() > maxLength;
                    int bgRes = error ? R.drawable._ui_private_optional_input_form_error_bg :
                            R.drawable._ui_private_optional_input_form_bg;
                    int textColorRes = error ? R.color.ui_common_red1_color :
                            R.color.ui_common_level3_base_color;
                    inputEditText.setBackground(ContextUtils.getDrawable2(context, bgRes));
                    tipsView.setTextColor(ContextUtils.getColor5(context, textColorRes));
                    // Reaches the dialog through the builder's fragment field; the button update
                    // is skipped if the dialog is not an AlertDialog or its positive button is not
                    // there yet.
                    Dialog dialog = getFragment().getDialog();
                    if (dialog instanceof AlertDialog) {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        if (button != null) {
                            button.setEnabled(!error);
                        }
                    }
                }
            });
            // set tips
            tipsView = headerView.findViewById(R.id.tips);
            DtUIUtils.setStringOrHide(tipsView, getTips());
            // set state
            setInputMode(inputSelected);
            // set listener
            final OptionalInputBuilder self = this;
            // Clicking an option that is already checked does nothing; otherwise the whole mode
            // switches through setInputMode.
            firstOption.setOnClickListener(v -> {
                if (self.firstOption.isSelectorChecked()) {
                    return;
                }
                self.setInputMode(false);
            });
            // Keeps the two selectors opposite: the input selector is flipped only when it matches
            // the first one's new state, and the field and tips follow. After the flip the states
            // differ, so the other listener's guard stops any bounce back.
            firstOption.setOnSelectorCheckedChangeListener((buttonView, isChecked) -> {
                if (self.inputOption.isSelectorChecked() == isChecked) {
                    self.inputOption.setSelectorChecked(!isChecked);
                    self.inputEditText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    self.tipsView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }
            });
            inputOption.setOnClickListener(v -> {
                if (self.inputOption.isSelectorChecked()) {
                    return;
                }
                self.setInputMode(true);
            });
            // Mirror of the first option's listener, with visibility tied directly to the input
            // option's new state.
            inputOption.setOnSelectorCheckedChangeListener((buttonView, isChecked) -> {
                if (self.firstOption.isSelectorChecked() == isChecked) {
                    self.firstOption.setSelectorChecked(!isChecked);
                    self.inputEditText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    self.tipsView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });

            return headerView;
        }

        public final String getTips() {
            return tips;
        }

        public final int getMaxLength() {
            return maxLength;
        }

        public final boolean isInputSelected() {
            return inputSelected;
        }

        @Override
        public String getTag() {
            // The fragment tag passed to show comes from this dialog's TAG constant.
            return TAG;
        }
    }
}
