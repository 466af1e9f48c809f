/*
 * A two-button bar that inflates a layout holding a left and a right text view and routes each
 * button's click to its own optional listener. When the bar is built from XML, the button texts
 * come from the left_text and right_text attributes. The fluent setters return this and can
 * replace texts, ids and listeners after construction. The view registers itself as the click
 * listener of both buttons, so onClick is the single point of dispatch.
 */
package com.alibaba.android.dingtalk.search.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.R;

public class MsgSearchFilterFlatMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * Initial texts read from XML. They are null when the view is built in code, in which case the
     * buttons show no text until a setter runs.
     */
    public String leftText;
    public String rightText;

    public TextView leftButton;
    public TextView rightButton;

    public OnClickListener leftClickListener;
    public OnClickListener rightClickListener;

    public MsgSearchFilterFlatMenuView(Context context) {
        super(context);
        initView();
    }

    public MsgSearchFilterFlatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before initView, because initView applies leftText and
        // rightText to the buttons. recycle hands the TypedArray back, so it must not be used
        // afterwards.
        TypedArray tra = context.obtainStyledAttributes(attrs, R.styleable.MsgSearchFilterFlatMenuView);
        this.leftText = tra.getString(R.styleable.MsgSearchFilterFlatMenuView_left_text);
        this.rightText = tra.getString(R.styleable.MsgSearchFilterFlatMenuView_right_text);
        tra.recycle();
        initView();
    }

    /**
     * Inflates the layout into this view and attaches it, then looks up both buttons. Every setter
     * below dereferences those buttons, so initView has to run in each constructor before any
     * setter is called.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_filter_flat_menu_view, this);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public MsgSearchFilterFlatMenuView setLeftButtonId(int leftButtonId) {
        leftButton.setId(leftButtonId);
        return this;
    }

    public MsgSearchFilterFlatMenuView setLeftText(int resId) {
        leftButton.setText(resId);
        return this;
    }

    public MsgSearchFilterFlatMenuView setLeftText(CharSequence text) {
        leftButton.setText(text);
        return this;
    }

    /**
     * The listener is only stored, not attached: the button's own listener stays this view.
     * onClick forwards to whatever listener is set at click time, and a null listener makes the
     * button do nothing.
     */
    public MsgSearchFilterFlatMenuView setLeftClickListener(OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public MsgSearchFilterFlatMenuView setRightButtonId(int rightButtonId) {
        rightButton.setId(rightButtonId);
        return this;
    }

    public MsgSearchFilterFlatMenuView setRightText(int resId) {
        rightButton.setText(resId);
        return this;
    }

    public MsgSearchFilterFlatMenuView setRightText(CharSequence text) {
        rightButton.setText(text);
        return this;
    }

    public MsgSearchFilterFlatMenuView setRightClickListener(OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares the clicked view with leftButton and rightButton, so a changed id still works.
        if (v == leftButton) {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        } else if (v == rightButton) {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        }
    }
}
