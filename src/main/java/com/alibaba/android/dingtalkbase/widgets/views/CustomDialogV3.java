/*
 * Dialog that collects its title, message, icon and two buttons in a Params object, created in the
 * constructor, then writes them to the views in one pass during onCreate. The setters only update
 * Params. onCreate inflates the layout, widens the window to full width, binds the views and calls
 * applyToDialog. A button with empty text is hidden, the divider shows only when both buttons are
 * visible, and the button row disappears when neither is. A resource icon takes precedence over an
 * icon URL.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

public class CustomDialogV3 extends DDDialog {
    /**
     * Visible only while both buttons are visible.
     */
    public View buttonDivider;
    public Params params;
    public TextView leftButton;
    public View buttonLayout;
    public TextView rightButton;
    public ImageView iconView;
    public TextView messageView;
    public TextView titleView;

    public CustomDialogV3(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CustomDialogV3(Context context, int resourceStyle) {
        super(context, resourceStyle);
        // Params must exist before any setter runs, so it is created here rather than in onCreate.
        initParams();
    }

    private void initParams() {
        params = new Params();
    }

    private void findViews() {
        iconView = (ImageView) findViewById(R.id.iv);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        buttonLayout = findViewById(R.id.btn_layout);
        buttonDivider = findViewById(R.id.btn_divider);
    }

    /**
     * The local params shadows the field and is the window's attribute object; setAttributes is
     * what makes the window apply the new MATCH_PARENT width.
     */
    public final void setFullWidth() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(params);
        }
    }

    public void setIconResId(int resId) {
        params.iconResId = resId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_v3);
        setFullWidth();
        findViews();
        // findViews must run first because applyToDialog dereferences the view fields. Later
        // setter calls change Params but are not reapplied.
        params.applyToDialog();
    }

    public void setIconUrl(String url) {
        params.iconUrl = url;
    }

    /**
     * The radius is passed to the image loader; setIconUrl alone keeps the default of 8.
     */
    public void setIconUrlWithRadius(String url,  int imageRadius) {
        params.iconUrl = url;
        params.imageRadius = imageRadius;
    }

    /**
     * Context.getText keeps styled text, unlike getString.
     */
    public void setMessage(int messageId) {
        params.message = getContext().getText(messageId);
    }

    public void setMessage(CharSequence message) {
        params.message = message;
    }

    /**
     * Overridden without calling super, so the text goes to the custom title view instead of the
     * window title, which onCreate removes.
     */
    @Override
    public void setTitle(int titleId) {
        params.title = getContext().getText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        params.title = title;
    }

    public void setLeftButton(int textId,  View.OnClickListener listener) {
        setLeftButton(getContext().getResources().getText(textId), listener);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        params.leftText = text;
        params.leftListener = listener;
    }

    public void setRightButton(int textId,  View.OnClickListener listener) {
        setRightButton(getContext().getResources().getText(textId), listener);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        params.rightText = text;
        params.rightListener = listener;
    }

    public class Params {
        public CharSequence  title;
        public CharSequence  message;
        public String iconUrl;
        public int iconResId;
        public CharSequence leftText;
        public CharSequence rightText;
        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;
        public int imageRadius = 8;

        /**
         * An id greater than 0 wins; the URL is used only when no id is set, and with neither the
         * layout's icon stays. A null title or message shows as empty text.
         */
        public final void applyToDialog() {
            if (iconResId > 0) {
                iconView.setImageResource(iconResId);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                ImageMagician im = (ImageMagician) Doraemon.getArtifact("IMAGE");
                im.setImageDrawable(iconView, iconUrl, null, imageRadius, true,false, null);
            }
            titleView.setText(title);
            messageView.setText(message);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(leftListener);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(rightListener);
            // updateButtonVisibility then recomputes this from the views' current text, so it
            // gives the same result here and can be called again after a button's text is changed
            // directly.
            leftButton.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
            rightButton.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
            updateButtonVisibility();
        }

        /**
         * For example, left "Cancel" and right empty give: left visible, right gone, divider gone,
         * button row visible. Both empty hide the whole row.
         */
        public final void updateButtonVisibility() {
            leftButton.setVisibility(TextUtils.isEmpty(leftButton.getText()) ? View.GONE : View.VISIBLE);
            rightButton.setVisibility(TextUtils.isEmpty(rightButton.getText()) ? View.GONE : View.VISIBLE);
            if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            } else {
                buttonDivider.setVisibility(View.GONE);
            }
            if (leftButton.getVisibility() == View.VISIBLE || rightButton.getVisibility() == View.VISIBLE) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }
}
