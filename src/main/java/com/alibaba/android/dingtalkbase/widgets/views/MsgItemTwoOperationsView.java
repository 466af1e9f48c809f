/*
 * Two-button variant of the operation bar. The constructor hides the middle slot and the right
 * divider, and uses the left divider as the only separator. It also installs an OperationListener
 * that relays left and right clicks to OperationViewListener. Calling setOperationListener later
 * replaces that adapter, after which OperationViewListener stops receiving clicks. The
 * one-argument setters change only the text, while show and hide manage slot and divider
 * visibility.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * 两个操作按钮统一ui
 */
@Deprecated
public class MsgItemTwoOperationsView extends MsgItemOperationsView {

    public OperationViewListener operationViewListener;
    /**
     * Alias of leftDivider; the only divider this variant shows.
     */
    public View dividerView;

    public MsgItemTwoOperationsView(Context context) {
        this(context, null);
    }

    public MsgItemTwoOperationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgItemTwoOperationsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        middleLayout.setVisibility(GONE);
        rightDivider.setVisibility(GONE);
        dividerView = leftDivider;

        // Assigned after super() has wired the click handlers, which read operationListener at
        // click time, so the adapter takes effect.
        operationListener = new OperationListener() {
            @Override
            public void onRightClick() {
                if (operationViewListener != null) {
                    operationViewListener.onRightClick();
                }
            }

            @Override
            public void onMiddleClick() {
            }

            @Override
            public void onLeftClick() {
                if (operationViewListener != null) {
                    operationViewListener.onLeftClick();
                }
            }
        };
    }

    /**
     * Unlike the inherited two-argument form, this overload sets only the text and changes no
     * visibility.
     */
    @Deprecated
    public void setLeftTextRes(@StringRes int textId) {
        leftText.setText(textId);
    }

    @Deprecated
    public void setOperationViewListener(OperationViewListener operationViewListener) {
        this.operationViewListener = operationViewListener;
    }

    @Deprecated
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    @Deprecated
    public void setRightTextRes(@StringRes int textId) {
        rightText.setText(textId);
    }

    @Deprecated
    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * Hiding either side always hides the divider, because a single visible button needs no
     * separator.
     */
    @Deprecated
    public void hideLeft() {
        leftLayout.setVisibility(GONE);
        dividerView.setVisibility(GONE);
    }

    @Deprecated
    public void hideRight() {
        rightLayout.setVisibility(GONE);
        dividerView.setVisibility(GONE);
    }

    /**
     * The divider comes back only if the other side is already visible, so showLeft followed by
     * showRight ends with the divider shown.
     */
    @Deprecated
    public void showLeft() {
        leftLayout.setVisibility(VISIBLE);
        dividerView.setVisibility(rightLayout.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    @Deprecated
    public void showRight() {
        rightLayout.setVisibility(VISIBLE);
        dividerView.setVisibility(leftLayout.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    @Deprecated
    public interface OperationViewListener {
        void onLeftClick();

        void onRightClick();
    }
}
