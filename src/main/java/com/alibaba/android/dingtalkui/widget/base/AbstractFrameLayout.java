package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Nullable3;

/**
 * Pass-through base with no behavior of its own; unlike the other bases it does not dim when
 * disabled.
 */
abstract public class AbstractFrameLayout extends FrameLayout {
    public AbstractFrameLayout(Context context) {
        super(context);
    }

    public AbstractFrameLayout(Context context, @Nullable3 AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFrameLayout(Context context, @Nullable3 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
