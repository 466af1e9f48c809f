/*
 * Base image view that reads android:enabled from XML during construction, defaulting to true, and
 * routes it through setEnabled. setEnabled shows a disabled view at 0.4 alpha and an enabled one
 * at full alpha.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.dingtalkui.R;

abstract public class AbstractImageView extends AppCompatImageView {
    public AbstractImageView(Context context) {
        super(context);

        initAttributes(null);
    }

    public AbstractImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public AbstractImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet set) {
        TypedArray array = getContext().obtainStyledAttributes(set, R.styleable.AbstractImageView);

        final boolean isEnable = array.getBoolean(
                R.styleable.AbstractImageView_android_enabled,
                true
        );

        array.recycle();

        // This virtual call runs inside the constructor, before any subclass fields are
        // initialised.
        setEnabled(isEnable);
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
}
