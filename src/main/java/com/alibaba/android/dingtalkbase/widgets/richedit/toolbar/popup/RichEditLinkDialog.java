/*
 * A dialog for entering a link's display name and URL. In createHeaderView, the Builder inflates
 * the layout, fills both fields with the defaults from setDefaults, and tracks whether each field
 * is empty. The confirm button is enabled only when both fields hold text. Confirm sends the link
 * and name to the optional RichToolbarListener, cancel reports the cancellation, and both dismiss
 * the fragment after a short delay. Because the fields are filled at inflation time, setDefaults
 * must be called before the header view is created.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.dialog.CommonDialogBuilder;
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.MainHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RichToolbarListener;

public final class RichEditLinkDialog extends DtCommonDialogFragment {

    @NonNull
    public static final String TAG = "RichEditLinkDialog";

    /**
     * Delay between focusing the name field and asking for the soft keyboard.
     */
    public static final long FOCUS_DELAY_MS = 500L;

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {}
    }

    public static final class Builder extends CommonDialogBuilder<Builder> {

        @NonNull
        public final Context context;

        @NonNull
        public final FragmentManager fragmentManager;

        @Nullable
        public final RichToolbarListener listener;

        public EditText nameEditText;

        public TextView positiveButton;

        public EditText linkEditText;

        /**
         * Both flags start true, so without setDefaults the confirm button starts disabled until
         * both fields are typed into.
         */
        public boolean nameEmpty;

        public boolean linkEmpty;

        @NonNull
        public String defaultName;

        @NonNull
        public String defaultLink;

        /**
         * Background drawable resource for buttons
         */
        public final int selectableBackgroundRes;

        public Builder(
                @NonNull Context context,
                @NonNull FragmentManager fragmentManager,
                @Nullable RichToolbarListener listener
        ) {
            super(context, fragmentManager);

            this.context = context;
            this.fragmentManager = fragmentManager;
            this.listener = listener;

            this.nameEmpty = true;
            this.linkEmpty = true;

            this.defaultName = "";
            this.defaultLink = "";

            // Resolves the theme's selectableItemBackground to a resource id, following
            // references, so the active confirm button gets the themed touch feedback.
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    typedValue,
                    true
            );
            selectableBackgroundRes = typedValue.resourceId;
        }

        // ~ overrides

        @Override
        public void applyToBuilder(
            @Nullable Context context,
            @Nullable AlertDialog.Builder builder
        ) {

        }

        @NonNull
        @Override
        public View createHeaderView(@Nullable Context context) {
            // Inflated with no parent; the dialog builder attaches the view as its header.
            View rootView = LayoutInflater.from(context)
                .inflate(R.layout.dt_rich_input_link_dialog_layout, null);

            // The inputs are bound before the buttons. No watcher can call updatePositiveButton
            // before positiveButton exists, because each field's text is set before its watcher is
            // attached.
            bindInputs(rootView);
            bindButtons(rootView);

            return rootView;
        }

        @NonNull
        @Override
        public String getTag() {
            return TAG;
        }

        // ~ internal

        public final void bindInputs(View rootView) {
            // url
            EditText linkEditText = rootView.findViewById(R.id.link_dialog_link);
            this.linkEditText = linkEditText;
            // The default text is set before the watcher is added, so it does not trigger the
            // watcher; the emptiness flag for this field comes from the constructor or setDefaults
            // instead.
            linkEditText.setText(defaultLink);
            linkEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                    // Every edit recomputes the flag from the whole current text, not from the
                    // changed span.
                    boolean empty = s != null && s.length() == 0;
                    setLinkEmpty(empty);

                    updatePositiveButton();
                }

                @Override
                public void afterTextChanged(@Nullable Editable s) {

                }

                private void setLinkEmpty(boolean linkEmpty) {
                    Builder.this.linkEmpty = linkEmpty;
                }
            });

            // name
            EditText nameEditText = rootView.findViewById(R.id.link_dialog_name);
            this.nameEditText = nameEditText;
            nameEditText.setText(defaultName);
            this.nameEditText.requestFocus();
            // Posting on rootView runs the keyboard request on the UI thread half a second later,
            // after the dialog has had time to attach and the name field holds focus.
            rootView.postDelayed(() -> showKeyboard(rootView), FOCUS_DELAY_MS);
            nameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                    boolean empty = s != null && s.length() == 0;
                    setNameEmpty(empty);

                    updatePositiveButton();
                }

                @Override
                public void afterTextChanged(@Nullable Editable s) {

                }

                private void setNameEmpty(boolean nameEmpty) {
                    Builder.this.nameEmpty = nameEmpty;
                }
            });
        }

        public final void bindButtons(View rootView) {
            View negativeButton = rootView.findViewById(R.id.link_dialog_negative_btn);
            negativeButton.setOnClickListener(this::onCancelClick);

            View positiveButton = rootView.findViewById(R.id.link_dialog_positive_btn);
            // rootView is captured so the keyboard can be hidden from the dialog's view before the
            // listener is called.
            positiveButton.setOnClickListener(view -> onPositiveClick(rootView, view));
            this.positiveButton = (TextView) positiveButton;
            // Sets the starting enabled state from the current flags, before the user types.
            updatePositiveButton();
        }

        private void onPositiveClick(View rootView, View view) {
            hideKeyboard(rootView);

            if (listener != null) {
                // The URL goes first and the display name second.
                listener.onLinkInserted(
                    linkEditText.getText().toString(),
                    nameEditText.getText().toString()
                );
            }

            dismissWithDelay();
        }

        public final void dismissWithDelay() {
            // The fragment is dismissed 100ms later on the main handler; the null check covers a
            // builder whose fragment is missing at that moment.
            MainHandler.get().postDelayed(() -> {
                DialogFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.dismiss();
                }
            }, 100L);
        }

        private void hideKeyboard(@NonNull View view) {
            AndTools.hideSoftInput(this.context, view);
        }

        private void onCancelClick(View view) {
            if (this.listener != null) {
                this.listener.onLinkEditCancel();
            }

            dismissWithDelay();
        }

        public final void updatePositiveButton() {
            // For example, after setDefaults("Docs", "") linkEmpty is true, so the button gets the
            // primary2 text colour and a transparent background and is not clickable, enabled or
            // focusable. Typing a URL clears linkEmpty and switches it to primary1 with the
            // selectable background.
            boolean active = !this.linkEmpty && !this.nameEmpty;

            int textColorRes = active ? R.color.ui_theme_primary1_color : R.color.ui_theme_primary2_color;
            int backgroundRes = active ? this.selectableBackgroundRes : R.color.ui_common_transparent_cell_bg_color;

            TextView button = this.positiveButton;

            button.setTextColor(ContextUtils.getColor5(button.getContext(), textColorRes));
            button.setBackgroundResource(backgroundRes);

            button.setClickable(active);
            button.setEnabled(active);
            button.setFocusable(active);
        }

        private void showKeyboard(View rootView) {
            AndTools.showSoftInput(this.context, rootView);
        }

        // ~ public methods

        public final void setDefaults(@NonNull String defaultName, @NonNull String defaultLink) {
            this.defaultName = defaultName;
            this.defaultLink = defaultLink;

            // Updates the flags together with the text so the first updatePositiveButton call
            // matches the prefilled fields.
            this.nameEmpty = TextUtils.isEmpty(defaultName);
            this.linkEmpty = TextUtils.isEmpty(defaultLink);
        }
    }

}
