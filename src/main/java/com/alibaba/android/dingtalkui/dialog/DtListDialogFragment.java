/*
 * Builds a dialog with a header (title, plain or rich message, and an optional text field) above a
 * list of items shown through ItemListAdapter. The text field appears only when a prefilled text
 * or a hint has been set, and the same condition decides how item clicks are reported. Without the
 * field, clicks go to the listener given to setItems. With the field, clicks go to the
 * IndexedConsumer2, together with the field's current text and the item index. createHeaderView
 * stores the EditText in inputView, and the item-click wrapper reads it at click time.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import java.util.List;

import unnamed.AppSessionManager;
import unnamed.IndexedConsumer2;
import unnamed.ItemListAdapter;
import android.annotation.NonNull;
import androidx.annotation.StringRes;

public class DtListDialogFragment extends DtCommonDialogFragment {
    /**
     * Tag returned by getTag.
     */
    public static final String LIST_DIALOG_TAG = "ListDialog";


    public static class ListDialogBuilder extends CommonDialogBuilder<ListDialogBuilder> {

        /**
         * Set by createHeaderView and read lazily by the item-click wrapper; it stays null if no
         * header has been built.
         */
        public EditText inputView;

        public ListDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        /**
         * 获取输入框内容获取回调
         *
         * @return 输入框内容获取回调
         */
        public final IndexedConsumer2<String> getInputCallback() {
            return this.params.inputChangeListener;
        }

        public final String getHint() {
            return this.params.inputHint;
        }

        public final String getInputText() {
            return this.params.inputText;
        }

        public final Integer getInputType() {
            // The input type is kept in params.messageColor, matching setInputType.
            return this.params.messageColor;
        }


        @Override
        public String getTag() {
            return LIST_DIALOG_TAG;
        }

        @Override
        public @NonNull
        void applyToBuilder(Context context, AlertDialog.Builder builder) {
            List<DtDialogItemBuilder> items = this.params.items;
            // A null or empty item list adds no adapter, so the dialog shows only its header.
            if (items != null && items.size() > 0) {
                // This uses the same text-or-hint test as createHeaderView, so items report to the
                // plain listener exactly when no text field is shown.
                if (TextUtils.isEmpty(this.params.inputText) && TextUtils.isEmpty(this.params.inputHint)) {
                    builder.setAdapter(new ItemListAdapter(context, this.params.items), this.params.neutralListener);
                } else {
                    // Captured now, so a callback set later is not used. In this branch the
                    // listener from setItems is not called.
                    final IndexedConsumer2 inputConsumer = this.params.inputChangeListener;
                    builder.setAdapter(new ItemListAdapter(context, this.params.items), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (inputConsumer != null) {
                                // For example, a tap on the third item with "hi" typed calls
                                // accept("hi", 2). Without a header, the text passed is "".
                                inputConsumer.accept(inputView != null ? inputView.getText().toString() : "", which);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public View createHeaderView(Context context) {
            View headerView;
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header_v1, null);
            } else {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
            }
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_v1_color));
            } else {
                headerView.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_color));
            }
            DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), this.params.title);
            TextView messageView = (TextView) headerView.findViewById(R.id.dialog_header_message);
            // Rich text takes priority over the plain message. The link movement method makes its
            // spans clickable, and a highlight colour of 0 hides the press mask.
            if (!TextUtils.isEmpty(this.params.richMessage)) {
                DtUIUtils.setCharSequenceOrHide(messageView, this.params.richMessage);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(0); // this is for text selection's Mask color
            } else {
                DtUIUtils.setStringOrHide(messageView, this.params.message);
            }

            // A gravity of 0 leaves the layout's own gravity in place.
            if (getGravity() != 0) {
                messageView.setGravity(getGravity());
            }

            // Without a title, the message is the main text and uses the level-1 colour. With a
            // title, it drops to level 2.
            if (TextUtils.isEmpty(this.params.title)) {
                messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
            } else {
                messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
            }

            inputView = (EditText) headerView.findViewById(R.id.dialog_header_input);
            // Without a text or a hint, the field keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(this.params.inputText) || !TextUtils.isEmpty(this.params.inputHint)) {
                DtUIUtils.setVisibility(inputView, View.VISIBLE);
                inputView.setHint(this.params.inputHint);
                inputView.setText(this.params.inputText);
                // Puts the cursor after the prefilled text. For "abc" the selection is 3, and for
                // null it is 0.
                inputView.setSelection(this.params.inputText != null ? this.params.inputText.length() : 0);
                Integer inputType = this.params.messageColor;
                if (inputType != null) {
                    inputView.setInputType(inputType);
                }
            }

            // The spacer's height is replaced with the header top-margin dimension, converted from
            // its resource value to whole pixels.
            View spacerView = headerView.findViewById(R.id.dialog_header_spacer);
            spacerView.getLayoutParams().height
                    = (int) context.getResources().getDimension(R.dimen.ui_private_dialog_header_margin_top);
            return headerView;
        }

        // -------------------- 可用 --------------------

        public ListDialogBuilder setItems(List<DtDialogItemBuilder> items, DialogInterface.OnClickListener itemListener) {
            // The list held in params is cleared and refilled rather than replaced, so references
            // already obtained through getItems see the new contents.
            this.params.items.clear();
            this.params.items.addAll(items);
            this.params.neutralListener = itemListener;
            return this;
        }

        /**
         * 获取会话列表项目点击事件的回调
         *
         * @return DialogInterface.OnClickListener
         */
        public final DialogInterface.OnClickListener getItemClickListener() {
            return this.params.neutralListener;
        }

        public final List<DtDialogItemBuilder> getItems() {
            return this.params.items;
        }

        /**
         * 设置输入框内容获取回调
         *
         * @param inputCallback 输入框内容获取回调
         * @return this
         */
        public ListDialogBuilder setInputCallback(IndexedConsumer2<String>  inputCallback) {
            // Used only when a text or hint makes the text field visible; otherwise item clicks go
            // to the setItems listener.
            this.params.inputChangeListener = inputCallback;
            return this;
        }

        /**
         * 设置输入框提示文字
         *
         * @param text 提示文字
         * @return this
         */
        public ListDialogBuilder setHint(String text) {
            this.params.inputHint = text;
            return this;
        }


        /**
         * 设置输入框预填充文字
         *
         * @param textRes 输入框内容文字
         * @return this
         */
        public ListDialogBuilder setInputTextResId(@StringRes int textRes) {
            this.params.inputText = params.context.getString(textRes);
            return this;
        }

        /**
         * 设置输入框预填充文字
         *
         * @param text 输入内容文本
         * @return this
         */
        public ListDialogBuilder setInputText(String text) {
            this.params.inputText = text;
            return this;
        }

        /**
         * 设置输入框的输入类型
         *
         * @param color 输入类型
         * @return this
         */
        public ListDialogBuilder setInputType(Integer color) {
            // The value is stored in params.messageColor and applied only when the text field is
            // shown and the value is not null.
            this.params.messageColor = color;
            return this;
        }
    }
}
