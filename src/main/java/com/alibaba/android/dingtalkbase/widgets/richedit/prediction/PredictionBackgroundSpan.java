/*
 * Draws a span's text on a rounded, colour-filled rectangle in place of the normal glyph run.
 * getSize measures the range with the given paint and stores the width, and draw reuses that
 * stored width for the rectangle. So draw depends on an earlier getSize call for the same text and
 * paint. Both colours are read from resources once, in the constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.prediction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PredictionBackgroundSpan extends ReplacementSpan {

    /*
     * The corner radius of the background rectangle.
     */
    public final int padding = AndTools.dp2px(null, 6.0f);

    @NonNull
    public final RectF rect;

    public final int stampColor;
    public final int textColor;

    /*
     * The width of the text, measured in getSize.
     */
    public float measuredWidth;

    public PredictionBackgroundSpan(@NonNull Context context) {
        this.stampColor = ContextUtils.getColor5(context, R.color.ui_common_stamp_color);
        this.textColor = ContextUtils.getColor5(context, R.color.ui_common_level3_base_color);
        this.rect = new RectF();
    }

    @Override
    public void draw(
        @NonNull Canvas canvas,
        @Nullable CharSequence text,
        int start,
        int end,
        float x,
        int top,
        int y,
        int bottom,
        @NonNull Paint paint) {
        if (text == null) return;
        // The rectangle starts at x and covers the full line height from top to bottom.
        this.rect.set(x, top, this.measuredWidth + x, bottom);
        paint.setColor(this.stampColor);
        canvas.drawRoundRect(this.rect, this.padding, this.padding, paint);
        // The paint passed in is changed in place, so it is left set to textColor after drawing.
        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, @Nullable CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fmi) {
        // The result is rounded to the nearest pixel, so a measured 42.6 gives 43. fmi is never
        // touched, so the line height stays as the paint sets it.
        this.measuredWidth = paint.measureText(text, start, end);
        return Math.round(this.measuredWidth);
    }
}
