/*
 * Draws a filled, anti-aliased circle at a fixed size. The size and colour start at 16dp and a
 * common level-2 colour, XML attributes can override them, and the setters can change them later.
 * onMeasure always reports a circleSize-by-circleSize square regardless of the parent's
 * constraints. onDraw centres the circle with a radius of half the shorter side.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A simple view for showing a circle.
 */
public final class DTCircleView extends View {

    @NonNull
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initialisers run after the super constructor and before initAttributes, so these act
     * as the fallbacks for missing XML attributes.
     */
    public float circleSize = AndTools.dp2px(getContext(), 16);
    public int circleColor = ContextUtils.getColor5(getContext(), R.color.ui_common_level2_base_color);

    public DTCircleView(@Nullable Context context) {
        super(context);
        initAttributes(null);
    }

    public DTCircleView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DTCircleView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Reads the circle size and color from XML attributes.
     */
    public final void initAttributes(@Nullable AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DTCircleView);
            // Each attribute falls back to the current default when it is absent; recycle returns
            // the TypedArray once both values are read.
            circleSize = typedArray.getDimension(R.styleable.DTCircleView_circleSize, circleSize);
            circleColor = typedArray.getColor(R.styleable.DTCircleView_circleColor, circleColor);
            typedArray.recycle();
        }
        paint.setTextSize(circleSize);
        paint.setColor(circleColor);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, a 40x30 view gives radius 15, centred at (20, 15).
        float radius = (width > height ? height / 2f : width / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored; the float is truncated, so 32.5px measures as 32px.
        setMeasuredDimension((int) circleSize, (int) circleSize);
    }

    public final void setCircleColor(@ColorInt int targetColor) {
        this.circleColor = targetColor;
        this.paint.setColor(this.circleColor);
        invalidate();
    }

    /**
     * requestLayout is needed because the measured size depends on circleSize, while
     * setCircleColor only needs invalidate.
     */
    public final void setCircleSize(float targetSize) {
        this.circleSize = targetSize;
        this.paint.setTextSize(circleSize);
        requestLayout();
        invalidate();
    }

}
