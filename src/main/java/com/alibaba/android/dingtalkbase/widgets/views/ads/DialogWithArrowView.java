/*
 * Builds the content of a dialog with an optional arrow pointing up or down: a banner, title,
 * description, cancel and ok buttons, and two arrow views. The constructor calls initViews, which
 * binds the children from dialog_with_arrow_layout. resetViews hides the optional children and
 * clears the button listeners. Each text setter shows its child for non-empty input and hides it
 * for empty input, and setCancelButtonText also moves the ok button. showArrow picks one arrow by
 * ArrowOrientation, hides the other and shifts the chosen one sideways by a dp offset.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.RoundedGifView;

import android.annotation.NonNull;

/**
 * 带箭头的Dialog View
 *
 */
public class DialogWithArrowView extends FrameLayout {
    public static final int WIDTH_DP = 216;
    public static final int CENTER_HORIZONTAL_RULE = RelativeLayout.CENTER_HORIZONTAL;
    public static int getWidthInDp() {
        return WIDTH_DP;
    }

    public RoundedGifView banner;

    public TextView cancelButton;

    public View downArrow;

    public TextView okButton;

    public TextView title;

    public View upArrow;

    public TextView desc;

    /**
     * The cast to RelativeLayout params means the ok button's parent is a RelativeLayout. Both
     * horizontal rules are removed first so only the requested one remains, e.g. switching from
     * ALIGN_PARENT_RIGHT to CENTER_HORIZONTAL leaves just the centering rule.
     */
    private void setOkButtonLayoutParams(int rule){
        if (okButton == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)okButton.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            okButton.setLayoutParams(layoutParams);
        }

        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(rule, RelativeLayout.TRUE);
    }

    /**
     * Arrow handling needs both views; if either one is missing, showArrow does nothing.
     */
    public final boolean hasArrows() {
        return upArrow != null && downArrow != null;
    }

    public final View getArrowView(ArrowOrientation arrowOrientation) {
        View arrow = null;
        if (arrowOrientation == ArrowOrientation.UP) {
            arrow = upArrow;
        } else if (arrowOrientation == ArrowOrientation.DOWN) {
            arrow = downArrow;
        }
        return arrow;
    }

    public enum ArrowOrientation {

        NONE(-1),
        UP(0),
        DOWN(1);

        private int value;

        /**
         * Searches the three values in order. An unknown value falls back to UP, not NONE, e.g.
         * fromValue(5) returns UP and fromValue(-1) returns NONE.
         */
        public static ArrowOrientation fromValue(int value) {
            for (ArrowOrientation o : values()) {
                if (o.value == value) {
                    return o;
                }
            }

            return UP;
        }

        private ArrowOrientation(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_with_arrow_layout, this, true);
        banner = (RoundedGifView)findViewById(R.id.iv_banner);
        title = (TextView) findViewById(R.id.tv_title);
        desc = (TextView) findViewById(R.id.tv_desc);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        okButton = (TextView) findViewById(R.id.tv_ok);
        upArrow = findViewById(R.id.iv_up_arrow);
        downArrow = findViewById(R.id.iv_down_arrow);
    }

    /**
     * Hides the banner, title, description, cancel button and both arrows, and drops both click
     * listeners; the ok button's visibility is left as it was.
     */
    public void resetViews() {
        if (banner != null){
            banner.setVisibility(GONE);
        }

        if (title != null){
            title.setVisibility(GONE);
        }
        if (desc != null){
            desc.setVisibility(GONE);
        }

        if (cancelButton != null){
            cancelButton.setOnClickListener(null);
            cancelButton.setVisibility(GONE);
        }

        if (okButton != null){
            okButton.setOnClickListener(null);
        }


        if (upArrow != null){
            upArrow.setVisibility(GONE);
        }

        if (downArrow != null){
            downArrow.setVisibility(GONE);
        }


    }

    public DialogWithArrowView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /** 箭头根据orientation和centerFromLeftInDp进行位置参数更新 */
    public void showArrow(ArrowOrientation arrowOrientation, int centerFromLeftInDp) {
        // For NONE both arrows are hidden and getArrowView returns null, so setArrowMargin returns
        // without changing any margin.
        if (!hasArrows()) {
            return;
        }
        updateArrowVisibility(arrowOrientation);
        View targetArrowView = getArrowView(arrowOrientation);
        setArrowMargin(targetArrowView, centerFromLeftInDp);
    }

    /**
     * The cast to LinearLayout params means the arrows sit in a LinearLayout. The left margin is
     * centerFromLeftInDp minus 7 dp, converted to pixels, e.g. 40 gives a 33 dp margin. When no
     * params exist, new ones with left gravity are created.
     */
    public final void setArrowMargin(View arrowView, int centerFromLeftInDp) {
        if (arrowView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)arrowView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
        }
        layoutParams.setMargins(AndTools.dp2px(getContext(), centerFromLeftInDp - 7), 0, 0, 0);
        arrowView.setLayoutParams(layoutParams);
    }

    /**
     * Does not check the arrows for null; showArrow calls it only after hasArrows has passed.
     */
    public final void updateArrowVisibility(ArrowOrientation arrowOrientation) {
        if (arrowOrientation == ArrowOrientation.UP) {
            upArrow.setVisibility(VISIBLE);
            downArrow.setVisibility(GONE);
        } else if (arrowOrientation == ArrowOrientation.DOWN) {
            upArrow.setVisibility(GONE);
            downArrow.setVisibility(VISIBLE);
        } else {
            upArrow.setVisibility(GONE);
            downArrow.setVisibility(GONE);
        }
    }

    public RoundedGifView getBannerView() {
        return banner;
    }

    public void setBanner(int newIconResId) {
        if (banner == null) {
            return;
        }
        banner.setVisibility(VISIBLE);
        banner.setImageResource(newIconResId);
    }

    /**
     * A null listener is ignored rather than clearing the old one; resetViews clears it.
     */
    public void setCancelButtOnClickListener(OnClickListener l) {
        if (cancelButton != null && l != null) {
            cancelButton.setOnClickListener(l);
        }
    }

    /**
     * An empty label hides the cancel button and centers the ok button; otherwise the cancel
     * button is shown and the ok button is aligned to the parent's right.
     */
    public void setCancelButtonText(String text) {
        if (cancelButton == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(GONE);
            setOkButtonLayoutParams(RelativeLayout.CENTER_HORIZONTAL);
            return;
        }
        cancelButton.setVisibility(VISIBLE);
        cancelButton.setText(text);
        setOkButtonLayoutParams(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    public void setDesc(String text) {
        if (desc == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            desc.setVisibility(GONE);
            return;
        }
        desc.setVisibility(VISIBLE);

        desc.setText(text);
    }

    /**
     * A null listener is ignored rather than clearing the old one; resetViews clears it.
     */
    public void setOkButtOnClickListener(OnClickListener l) {
        if (okButton != null && l != null) {
            okButton.setOnClickListener(l);
        }
    }

    /**
     * Unlike setCancelButtonText, this does not reposition either button.
     */
    public void setOkButtonText(String text) {
        if (okButton == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            okButton.setVisibility(GONE);
            return;
        }
        okButton.setVisibility(VISIBLE);
        okButton.setText(text);
    }

    public void setTitle(String text) {
        if (title == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            title.setVisibility(GONE);
            return;
        }
        title.setVisibility(VISIBLE);

        title.setText(text);
    }
}
