/*
 * A TextView that paints a translucent rounded rectangle behind its text, tinted with the current
 * text color. The Paint and RectF are created on the first draw and reused afterwards. The corner
 * radius is recomputed on each draw from the height.
 */
package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带颜色的背景
 * 
 */
public class ColorLabelTextView extends TextView {
    public Paint paint;
    public RectF bounds;
    public int roundRectRadius = 4;

    public ColorLabelTextView(Context context) {
        super(context);
    }

    public ColorLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRoundRectRadius() {
        return roundRectRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Picks the text color for the current drawable state, such as pressed or selected,
        // falling back to the default color.
        int labelColor = getTextColors().getColorForState(getDrawableState(),
                getTextColors().getDefaultColor());
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
        // 根据textColor设置画笔颜色
        paint.setColor(labelColor);
        // Must come after setColor, which also replaces the alpha; 38 out of 255 leaves about 15%
        // opacity.
        paint.setAlpha(38);
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        // 圆角矩形背景（圆角半径为 getHeight / roundRectRadius）
        canvas.drawRoundRect(bounds, getHeight() / roundRectRadius, getHeight() / roundRectRadius,
                paint);
        super.onDraw(canvas);
    }

    /**
     * 圆角的半径，背景的 height / roundRectRadius
     * 
     * @param roundRectRadius
     */
    public void setRoundRectRadius(int roundRectRadius) {
        // The value is a divisor, so larger numbers give smaller corners: height 40 with 4 gives
        // radius 10, and with 8 gives 5; integer division drops remainders.
        this.roundRectRadius = roundRectRadius;
    }
}
