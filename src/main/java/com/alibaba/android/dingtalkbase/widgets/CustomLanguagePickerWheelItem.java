/*
 * Lays out a wheel row as two centered, single-line, end-ellipsized text views inside a
 * FrameLayout: a 12dip title and a 17dip description. Every constructor calls initViews, so both
 * children exist before any setter runs. FrameLayout doesn't stack children, so each is placed
 * from the top edge by its margin. The description sits at 8dp and the title at 32dp, which puts
 * the larger description above the smaller title.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

public class CustomLanguagePickerWheelItem extends FrameLayout {
    public TextView titleView;
    public TextView descView;

    public final void initViews() {
        titleView = new TextView(getContext());
        // Tags 10000 and 10001 are how CustomLanguagePickerWheelView.updateItemView finds the
        // title and description views.
        titleView.setTag(10000);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, AndTools.dp2px(null, 32), 0, 0);
        addView(titleView, titleParams);

        descView = new TextView(getContext());
        descView.setTag(10001);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descParams.setMargins(0, AndTools.dp2px(null, 8), 0, 0);
        addView(descView, descParams);

        // When the cached flag is on, focus is kept from reaching the row's text views.
        if (BaseGrayUtil.isCachedFlagEnabled()) {
            this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextDes(CharSequence text) {
        descView.setText(text);
    }

    /**
     * Passing false lets the description wrap instead of being cut to one line.
     */
    public void setTextDesSingleLine(boolean singleLine) {
        descView.setSingleLine(singleLine);
    }

    public void setTextDesSize(int size) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public CustomLanguagePickerWheelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public CustomLanguagePickerWheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomLanguagePickerWheelItem(Context context) {
        super(context);
        initViews();
    }
}
