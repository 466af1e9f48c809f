/*
 * Abstract home header that adds two visibility callbacks, onShown and onHidden, which do nothing
 * unless a subclass overrides them, and two hooks, onReset and onScrolled, that every concrete
 * subclass must implement.
 */
package com.alibaba.android.dingtalkbase.widgets.header;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.AbsBaseHomeHeader;

import androidx.annotation.ColorInt;
import android.annotation.Nullable;

public abstract class AbsXBaseHomeHeader extends AbsBaseHomeHeader {

    public AbsXBaseHomeHeader(Context context) {
        super(context);
    }

    public AbsXBaseHomeHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsXBaseHomeHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onShown() {

    }

    public void onHidden() {

    }

    public abstract void onReset();

    /**
     * Subclasses get the scroll transition value and offset here, and must supply a body even if
     * it does nothing.
     */
    public abstract void onScrolled(float transitionValue, int offset, @ColorInt int headerHeight);
}
