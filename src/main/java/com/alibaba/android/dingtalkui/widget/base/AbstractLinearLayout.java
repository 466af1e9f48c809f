/*
 * Linear layout base whose orientation is fixed by the subclass: every constructor calls
 * getOrientationInParent and passes the result to setOrientation.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.annotation.Nullable;

abstract public class AbstractLinearLayout extends LinearLayout {
    public AbstractLinearLayout(Context context) {
        super(context);

        initOrientation(null);
    }

    public AbstractLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation(attrs);
    }

    public AbstractLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation(attrs);
    }

    private void initOrientation(AttributeSet set) {
        setOrientation(getOrientationInParent());
    }

    /**
     * Called from the constructor before subclass fields are initialised, so an implementation
     * must not depend on its own instance fields.
     */
    public abstract int getOrientationInParent();
}
