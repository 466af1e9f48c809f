/*
 * Base text view that first sets vertical-centre gravity and then reads android:enabled from XML,
 * defaulting to true, applying it through setEnabled. setEnabled dims a disabled view to 0.4 alpha
 * and restores full alpha when enabled.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkui.R;

import androidx.annotation.CallSuper;
import android.annotation.Nullable;

abstract public class AbstractTextView extends AppCompatTextView {

    public AbstractTextView(Context context) {
        super(context);

        initAttributes(null);
    }

    public AbstractTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public AbstractTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet set) {
        // Called from the constructor, so an override of setDefaultGravity runs before the
        // subclass's own fields are initialised.
        setDefaultGravity();

        TypedArray array = getContext().obtainStyledAttributes(set, R.styleable.AbstractTextView);

        final boolean isEnabled = array.getBoolean(
                R.styleable.AbstractTextView_android_enabled,
                true
        );

        array.recycle();

        setEnabled(isEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (!enabled) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.0f);
        }
    }

    /**
     * Overrides must call through to this method.
     */
    @CallSuper
    public void setDefaultGravity() {
        // 默认垂直居中
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
