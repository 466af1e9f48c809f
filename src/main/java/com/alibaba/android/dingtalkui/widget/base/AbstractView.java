/*
 * Base view that reads android:enabled from XML during construction, defaulting to true, and
 * mirrors every setEnabled call into the public enabled field, which subclasses such as
 * DtSwitchView read. A disabled view is drawn at 0.4 alpha and an enabled one at full alpha.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

/**
 * 初始化时从属性中读取 android:enabled 并应用，启用状态同时记录在 {@link #enabled} 中。
 */
abstract public class AbstractView extends View {

    // 记录当前的启用状态
    public boolean enabled = true;

    public AbstractView(Context context) {
        super(context);

        initAttributes(null);
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet set) {
        TypedArray array = getContext().obtainStyledAttributes(set, R.styleable.AbstractView);

        this.enabled = array.getBoolean(
                R.styleable.AbstractView_android_enabled,
                true
        );

        array.recycle();

        // This virtual call runs inside the constructor, so a subclass override executes before
        // the subclass's fields and field initializers are set.
        setEnabled(this.enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        this.enabled = enabled;

        if (!enabled) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.0f);
        }
    }
}
