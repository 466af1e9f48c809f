/*
 * Base edit text that reads android:enabled from XML during construction, defaulting to true, and
 * applies it through setEnabled. In setEnabled, disabled means 0.4 alpha and losing focus, and
 * enabled restores full alpha.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

abstract public class AbstractEditText extends AppCompatEditText {
    public static final String TAG = "AbstractEditText";

    public AbstractEditText(Context context) {
        super(context);

        initAttributes(null);
    }

    public AbstractEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public AbstractEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet set) {
        TypedArray array = getContext().obtainStyledAttributes(set, R.styleable.AbstractEditText);

        final boolean isEnabled = array.getBoolean(
                R.styleable.AbstractEditText_android_enabled,
                true
        );

        // The array is recycled before setEnabled runs; that call is virtual, so a subclass
        // override executes before the subclass's own fields are initialised.
        array.recycle();;

        setEnabled(isEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (!enabled) {
            setAlpha(0.4f);
            // Dropped so a disabled field does not keep input focus.
            clearFocus();
        } else {
            setAlpha(1.0f);
        }
    }
}
