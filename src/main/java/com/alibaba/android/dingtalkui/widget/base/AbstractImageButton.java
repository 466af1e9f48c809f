/*
 * Image button base that, after AbstractImageView has applied the enabled state, sets the
 * background to the theme's borderless selectable-item drawable, so each constructor ends with the
 * same ripple-style background.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

public abstract class AbstractImageButton extends AbstractImageView {
    public AbstractImageButton(Context context) {
        super(context);
        initBackground();
    }

    public AbstractImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public AbstractImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground() {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so resourceId names the final resource and not an
        // attribute reference.
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        setBackgroundResource(typedValue.resourceId);
    }
}
