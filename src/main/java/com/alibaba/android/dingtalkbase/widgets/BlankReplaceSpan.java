/*
 * Replaces a span of text with a single drawn space while keeping the width of the original text,
 * so the range appears blank without shifting later text.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class BlankReplaceSpan extends ReplacementSpan {
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, @NonNull Paint paint) {
        // Draws at the given x and baseline y, which is the fourth of the five integer arguments.
        canvas.drawText(" ", 0, 1, f, i4, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int i, int i2, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        // Leaves the font metrics untouched, so line height comes from the surrounding text.
        return (int) paint.measureText(charSequence, i, i2);
    }
}
