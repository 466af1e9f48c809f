/*
 * A FrameLayout row holding one full-size, single-line TextView that ellipsizes at the end. The
 * text view carries the WheelConsts.TAG_KEY tag so WheelView can find it with findViewWithTag and
 * restyle it.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

/**
 * 滚轮数据项示例。
 */
public class WheelItem extends FrameLayout {
    public TextView textView;

    /**
     * Instantiates a new wheel item.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Instantiates a new wheel item.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public WheelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public WheelItem(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this, so each row owns exactly one text view.
     */
    public final void initView() {
        textView = new TextView(getContext());
        // WheelView.updateItemView looks the child up by this tag; without it that lookup finds
        // nothing.
        textView.setTag(WheelConsts.TAG_KEY);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Dropping font padding keeps the text centred within the fixed row height set by the
        // adapter.
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(textView, params);

        // With the cached flag on, descendants cannot take focus, leaving focus at the row level.
        if (BaseGrayUtil.isCachedFlagEnabled()) {
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Gravity is applied to the inner text view, and the adapter calls this on every bind.
     */
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
