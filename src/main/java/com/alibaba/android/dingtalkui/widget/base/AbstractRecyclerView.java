/*
 * RecyclerView base that forwards the standard constructors and shows the disabled state by
 * dimming: setEnabled(false) sets alpha to 0.4 and setEnabled(true) restores 1.0. Unlike the other
 * bases, it does not read android:enabled itself.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import android.annotation.Nullable;

/**
 * {@link androidx.recyclerview.widget.RecyclerView} 的封装
 */
public class AbstractRecyclerView extends RecyclerView {
    public AbstractRecyclerView(Context context) {
        super(context);
    }

    public AbstractRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initAttributes(AttributeSet set) {
        // No attributes for RecyclerView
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
