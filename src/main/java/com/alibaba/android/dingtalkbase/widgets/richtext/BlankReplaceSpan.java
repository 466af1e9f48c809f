package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalkbase.consts.DimenConsts;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Replaces the covered text with a blank of fixed width (see getSize); nothing is drawn.
 */
public class BlankReplaceSpan extends ReplacementSpan {

    /**
     * Every covered run takes the same fixed dp3 width, whatever its text or length. fm is not
     * changed.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return DimenConsts.dp3;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
    }
}
