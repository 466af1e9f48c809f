/*
 * A RecyclerView that always reports zero strength for its left fading edge.
 */
package com.alibaba.android.dingtalkui.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import android.annotation.Nullable;

/**
 *  禁用alpha渐变阴影;
 */
class FadingRecyclerView extends RecyclerView {
    public FadingRecyclerView(Context context) {
        super(context);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        // Zero strength means no fade is drawn on the left edge; the other edges keep the
        // inherited strength.
        return 0.0f;
    }
}
