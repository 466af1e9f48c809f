/*
 * Builds a dialog with a title, a message and one text field, whose content is delivered to an
 * InputResultCallback when the positive button is pressed. createHeaderView inflates the style's
 * layout, fills the texts and prepares the EditText from the hint, prefilled text and input type
 * kept in params. It also stores that EditText in inputView. applyToBuilder's positive-button
 * listener reads inputView only when the button is clicked, so the two methods connect through
 * that field rather than through a value captured in advance.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.AppSessionManager;
import unnamed.InputResultCallback;
import android.annotation.NonNull;
import androidx.annotation.StringRes;

public class DtInputDialogFragment extends DtCommonDialogFragment {

    /**
     * Tag returned by getTag.
     */
    public static final String INPUT_DIALOG_TAG = "InputDialog";

    public static class InputDialogBuilder extends CommonDialogBuilder<InputDialogBuilder> {

        /**
         * Set by createHeaderView and read at click time by the positive-button listener.
         */
        public EditText inputView;

        public InputDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public String getTag() {
            return INPUT_DIALOG_TAG;
        }

        public final InputResultCallback<String> getInputCallback() {
            return this.params.inputCallback;
        }

        public final String getHint() {
            return this.params.inputHint;
        }

        public final String getInputText() {
            return this.params.inputText;
        }

        public final Integer getInputType() {
            // The input type is kept in params.messageColor; setInputType writes it there and
            // createHeaderView reads it from there.
            return this.params.messageColor;
        }


        @NonNull
        @Override
        public void applyToBuilder(Context context, AlertDialog.Builder builder) {
            // The callback is captured when applyToBuilder runs, so setting a different callback
            // afterwards does not change what the button calls.
            final InputResultCallback<String> inputCallback = this.params.inputCallback;
            builder.setPositiveButton(this.params.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (inputCallback != null) {
                        // If no header was built, the callback receives an empty string rather
                        // than null. A null callback means the click does nothing beyond the
                        // dialog's default handling.
                        inputCallback.onResult(inputView != null ? inputView.getText().toString() : "");
                    }
                }
            }).setNegativeButton(this.params.negativeText, this.params.negativeListener);
        }

        @Override
        public View createHeaderView(Context context) {
            View headerView;
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_input_header_v1, null);
            } else {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_input_header, null);
            }
            DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), this.params.title);
            TextView messageView = (TextView) headerView.findViewById(R.id.dialog_header_message);
            DtUIUtils.setStringOrHide(messageView, this.params.message);
            // Without a title, the message is the main text and uses the level-1 colour. With a
            // title, the message drops to level 2.
            if (TextUtils.isEmpty(this.params.title)) {
                messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
            } else {
                messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
            }

            inputView = (EditText) headerView.findViewById(R.id.dialog_header_input);
            inputView.setHint(this.params.inputHint);
            inputView.setText(this.params.inputText);
            // Puts the cursor after the prefilled text. For "abc" the selection is 3, and for null
            // it is 0.
            inputView.setSelection(this.params.inputText != null ? this.params.inputText.length() : 0);
            Integer inputType = this.params.messageColor;
            // A null type leaves the input type defined by the layout.
            if (inputType != null) {
                inputView.setInputType(inputType);
            }

            return headerView;
        }

        // -------------------- 可用 --------------------

        /**
         * 设置输入框内容获取回调
         *
         * @param inputCallback 输入框内容获取回调
         * @return this
         */
        public InputDialogBuilder setInputCallback(InputResultCallback<String>  inputCallback) {
            // Invoked only from the positive button, with the field's current text.
            this.params.inputCallback = inputCallback;
            return this;
        }

        /**
         * 设置输入框提示文字
         *
         * @param textRes 提示文字
         * @return this
         */
        public InputDialogBuilder setHintResId(@StringRes int textRes) {
            // Resolved immediately against params.context, so the string is fixed when this method
            // is called.
            this.params.inputHint = params.context.getString(textRes);
            return this;
        }

        /**
         * 设置输入框提示文字
         *
         * @param text 提示文字
         * @return this
         */
        public InputDialogBuilder setHint2(String text) {
            this.params.inputHint = text;
            return this;
        }

        /**
         * 设置输入框预填充文字
         *
         * @param textRes 输入框内容文字
         * @return this
         */
        public InputDialogBuilder setInputTextResId(@StringRes int textRes) {
            this.params.inputText = params.context.getString(textRes);
            return this;
        }

        /**
         * 设置输入框预填充文字
         *
         * @param text 输入内容文本
         * @return this
         */
        public InputDialogBuilder setInputText(String text) {
            this.params.inputText = text;
            return this;
        }

        /**
         * 设置输入框的输入类型
         *
         * @param color 输入类型
         * @return this
         */
        public InputDialogBuilder setInputType(Integer color) {
            // The value is stored in params.messageColor; a null value keeps the layout's default
            // input type.
            this.params.messageColor = color;
            return this;
        }
    }
}
