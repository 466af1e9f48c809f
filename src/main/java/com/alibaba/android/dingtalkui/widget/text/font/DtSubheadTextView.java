/*
 * Subhead-style text view. The constructors only delegate to AbstractTextView. The style takes
 * effect only when setDefaultGravity runs: it keeps the base defaults and then applies
 * ui_common_subhead_text_style.
 */
package com.alibaba.android.dingtalkui.widget.text.font;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import android.annotation.Nullable;

/**
 * 小标题样式文字
 *
 * @see AbstractTextView
 */
@SuppressWarnings("unused")
public class DtSubheadTextView extends AbstractTextView {

    public DtSubheadTextView(final Context context) {
        super(context);
    }

    public DtSubheadTextView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSubheadTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置小标题样式文字的样式
     */
    @Override
    public void setDefaultGravity() {
        super.setDefaultGravity();
        // Runs after super, so any attribute the style sets replaces the value super set.
        setTextAppearance(getContext(), R.style.ui_common_subhead_text_style);
    }
}
