/*
 * Builds two clickable halves, each with an icon-font glyph and a label and separated by a
 * divider, by inflating a layout into this RelativeLayout. Every constructor leads to the
 * three-argument one. It inflates the layout and looks up the child views through initViews, then
 * applies the icon, text and color attributes from XML. Clicks on either half are forwarded to the
 * OperationListener if one is set. The show and hide methods keep the divider visible only while
 * both halves are visible.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import androidx.annotation.StringRes;

public class LeftAndRightOperationsView extends RelativeLayout {

    /**
     * May be null or replaced at any time, because the click handlers read it on each click.
     */
    public OperationListener operationListener;

    public View leftContainer;
    public View rightContainer;

    public IconFontTextView leftIcon;
    public IconFontTextView rightIcon;

    public TextView leftText;
    public TextView rightText;

    public View splitView;

    public LeftAndRightOperationsView(Context context) {
        this(context, null);
    }

    public LeftAndRightOperationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftAndRightOperationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attributes are read, since those calls write into the views that
        // initViews looks up.
        initViews();

        TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.MsgItemOperationsView);
        if (array != null) {
            try {
                // Both icons fall back to the same glyph when their attribute is absent.
                leftIcon
                        .setText(array
                                .getResourceId(R.styleable.MsgItemOperationsView_iconLeft,
                                        R.string.icon_ding_ding_fill));
                rightIcon
                        .setText(array
                                .getResourceId(R.styleable.MsgItemOperationsView_iconRight,
                                        R.string.icon_ding_ding_fill));
                leftText.setText(array.getString(R.styleable.MsgItemOperationsView_textLeft));
                rightText.setText(array.getString(R.styleable.MsgItemOperationsView_textRight));

                // A color, when given, tints both the icon and the text of its half; without it,
                // the layout's own colors stay.
                ColorStateList leftColor = array
                        .getColorStateList(R.styleable.MsgItemOperationsView_colorLeft);
                if (leftColor != null) {
                    leftIcon.setTextColor(leftColor);
                    leftText.setTextColor(leftColor);
                }

                ColorStateList rightColor = array
                        .getColorStateList(R.styleable.MsgItemOperationsView_colorRight);
                if (rightColor != null) {
                    rightIcon.setTextColor(rightColor);
                    rightText.setTextColor(rightColor);
                }

            } finally {
                // Recycling in finally releases the TypedArray even if a setter throws.
                array.recycle();
            }
        }
    }

    public void setLeftIcon(@StringRes int iconId) {
        leftIcon.setText(iconId);
    }

    public void setRightIcon(@StringRes int iconId) {
        rightIcon.setText(iconId);
    }

    public void setLeftTextRes(@StringRes int textId) {
        leftText.setText(textId);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightTextRes(@StringRes int textId) {
        rightText.setText(textId);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }


    /**
     * Hiding either half always hides the divider, since a single visible half needs no separator.
     */
    public void hideLeft() {
        leftContainer.setVisibility(View.GONE);
        splitView.setVisibility(View.GONE);
    }

    /**
     * The divider returns only if the other half is showing. For example, after hideRight then
     * showLeft it stays hidden.
     */
    public void showLeft() {
        leftContainer.setVisibility(View.VISIBLE);
        if (rightContainer.getVisibility() == View.VISIBLE) {
            splitView.setVisibility(View.VISIBLE);
        }
    }

    public void showRight() {
        rightContainer.setVisibility(View.VISIBLE);
        if (leftContainer.getVisibility() == View.VISIBLE) {
            splitView.setVisibility(View.VISIBLE);
        }
    }

    public void hideRight(){
        rightContainer.setVisibility(View.GONE);
        splitView.setVisibility(View.GONE);
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated children directly to this view and returns
        // this view, so the lookups below search the new children.
        View view = inflater.inflate(R.layout.two_split_operations_view, this);
        leftContainer = view.findViewById(R.id.rl_left);
        rightContainer = view.findViewById(R.id.rl_right);
        leftIcon = (IconFontTextView) view.findViewById(R.id.icon_left);
        rightIcon = (IconFontTextView) view.findViewById(R.id.icon_right);
        leftText = (TextView) view.findViewById(R.id.tv_left);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        splitView = findViewById(R.id.view_split);

        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onLeftClick();
                }
            }
        });
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onRightClick();
                }
            }
        });
    }

    /**
     * Replaces any previous listener. Passing null makes both halves ignore clicks.
     */
    public void setOperationViewListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface OperationListener {
        void onLeftClick();
        void onRightClick();
    }
}
