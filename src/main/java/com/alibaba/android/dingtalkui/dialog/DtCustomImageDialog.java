/*
 * Shows a centered dialog built from one layout, made of an image, an optional block of text and
 * up to two buttons. The nested Builder gathers the text, drawable id and listeners, then build()
 * creates the dialog and copies them into its public fields. The constructor sets up the window.
 * onCreate runs when the dialog is first created: it inflates the layout, binds the views, then
 * applies the image, text and buttons in turn. So the fields must be set before that point to take
 * effect.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import unnamed.ButtonSizeSpec;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.annotation.DrawableRes;
import android.annotation.NonNull;

public class DtCustomImageDialog extends Dialog {
    public TextView textView;
    public View textContainer;
    public ImageView imageView;
    public DtButton button1;
    public DtButton button2;
    public View.OnClickListener button1Listener;
    public View.OnClickListener button2Listener;
    public String text;

    /**
     * A value of 0 means no image, and setupImage then leaves the layout's image view as it is.
     */
    @DrawableRes
    public int imageResId;

    public static class Builder {
        public Context context;
        public String text;
        public View.OnClickListener button1Listener;
        public View.OnClickListener button2Listener;
        public int imageResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String str) {
            this.text = str;
            return this;
        }

        public Builder setImageResId(@DrawableRes int resId) {
            this.imageResId = resId;
            return this;
        }

        public Builder setButton1Listener(View.OnClickListener listener) {
            button1Listener = listener;
            return this;
        }

        public Builder setButton2Listener(View.OnClickListener listener) {
            button2Listener = listener;
            return this;
        }

        /**
         * Builds a new dialog on every call, so calling show twice opens two separate dialogs.
         */
        public DtCustomImageDialog show() {
            DtCustomImageDialog dialog = this.build();
            dialog.show();
            return dialog;
        }

        public DtCustomImageDialog build() {
            // The image id goes through the constructor while the other values are assigned after
            // it. This works because none of them is read until onCreate.
            DtCustomImageDialog dialog = new DtCustomImageDialog(context, imageResId);
            dialog.text = text;
            dialog.button1Listener = button1Listener;
            dialog.button2Listener = button2Listener;
            return dialog;
        }
    }

    public DtCustomImageDialog(@NonNull Context context, @DrawableRes int resId) {
        super(context);

        imageResId = resId;

        // Must run before setContentView in onCreate, since Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show, and a dim amount
            // of 0.5 darkens the screen behind the dialog by half.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);

            WindowManager.LayoutParams params = window.getAttributes();
            // Wrap-content size with centre gravity keeps the window at the size of its layout, in
            // the middle of the screen.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._ui_private_custom_image_dialog_v8);
        // Views must be bound before the setup steps, because each step skips any view the layout
        // did not supply (null).
        bindViews();
        setupImage();
        setupText();
        setupButtons();
    }

    public final void bindViews() {
        imageView = findViewById(R.id.dialog_image);
        textView = findViewById(R.id.dialog_text);
        textContainer = findViewById(R.id.dialog_text_container);
        button1 = findViewById(R.id.dialog_button_1);
        button2 = findViewById(R.id.dialog_button_2);
    }

    public final void setupImage() {
        // Uses AppCompatResources so that vector drawables also load on older platform versions.
        if (imageResId != 0 && imageView != null) {
            imageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), imageResId));
        }
    }

    public final void setupText() {
        // Null or empty text, or a missing view, hides the whole container with GONE so it takes
        // no space. For example, text "" leaves only the image and the buttons.
        if (text == null || text.isEmpty() || textView == null || textContainer == null) {
            if (textContainer != null) {
                textContainer.setVisibility(View.GONE);
            }
        } else {
            textView.setText(text);
            textContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void setupButtons() {
        // A button is shown only when it has a listener. Without one it keeps whatever visibility
        // the layout gives it.
        if (button1Listener != null && button1 != null) {
            button1.setVisibility(View.VISIBLE);
            button1.setOnClickListener(button1Listener);
            // The widths 180 and 73 also choose the vertical padding in ButtonSize: 48dp for
            // button 1 and 16dp for button 2.
            button1.setSize(new ButtonSize(180));
        }

        if (button2Listener != null && button2 != null) {
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(button2Listener);
            button2.setSize(new ButtonSize(73));
        }
    }

    /**
     * Fixed sizing for the dialog buttons: 17dp text, 12dp corners and 44dp height, each converted
     * to pixels with the application context.
     */
    public static class ButtonSize implements ButtonSizeSpec {
        public int width;

        public ButtonSize(int buttonWidth) {
            width = buttonWidth;
        }

        @Override
        public int getTextSize() {
            return AndUtils.dpToPx(ContextUtils.appContext, 17.0f);
        }

        @Override
        public int getCornerRadius() {
            return AndUtils.dpToPx(ContextUtils.appContext, 12.0f);
        }

        @Override
        public int getHeight() {
            return AndUtils.dpToPx(ContextUtils.appContext, 44.0f);
        }

        @Override
        public int getHorizontalPadding() {
            // Read from a dimension resource instead of being converted from a literal dp value
            // like the other sizes.
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp30);
        }

        @Override
        public int getVerticalPadding() {
            int padding = 48;
            // Only an exact width of 73 gets 16dp. Any other value, such as 180, falls back to
            // 48dp.
            if (width == 73) {
                padding = 16;
            }
            return AndUtils.dpToPx(ContextUtils.appContext, padding);
        }

        @Override
        public boolean isFullWidth() {
            return false;
        }
    }
}
