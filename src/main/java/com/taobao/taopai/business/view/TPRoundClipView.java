/*
 * Draws a filled, anti-aliased rounded rectangle over the whole view in a color that can be
 * changed at runtime. The corner radius is fixed at 4 dp when the view is built, and unless a
 * parent gives an exact size, measurement uses extraWidth and extraHeight plus padding.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil2;
import android.annotation.Nullable;

/**
 * View that fills its bounds with a rounded rectangle in the color set with {@code setColor}.
 */

public class TPRoundClipView extends View {

    public Paint paint;

    /**
     * Corner radius in pixels, converted from 4 dp for the constructing context.
     */
    public int radius;

    /**
     * Content width used when the width spec is not EXACTLY; it starts at 0 unless assigned.
     */
    public int extraWidth;

    public int extraHeight;

    public TPRoundClipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        radius = DensityUtil2.dip2px(context, 4);
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers the full bounds and ignores padding, so padding only affects measurement.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // E.g. extraWidth 0 with 8 px padding on each side gives 16, cut to 10 under an
            // AT_MOST limit of 10.
            width = extraWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = extraHeight + getPaddingTop() + getPaddingBottom();
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // postInvalidate lets the color change be requested from a non-UI thread.
        postInvalidate();
    }

}
