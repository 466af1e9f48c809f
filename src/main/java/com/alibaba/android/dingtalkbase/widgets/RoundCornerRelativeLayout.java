/*
 * Relative layout that clips everything it renders, background and children alike, to a rounded
 * rectangle. The clip path is built in onSizeChanged from the current size and cornerRadius.
 * setCornerRadius rebuilds it once it exists, and draw applies it around each rendering pass.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.R;

public class RoundCornerRelativeLayout extends RelativeLayout {

    public static final float defaultCornerRadius = 4;

    public float cornerRadius = defaultCornerRadius;

    public Path clipPath; // 剪裁区域路径

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerRelativeLayouts);
        // The radius comes back in pixels; without the attribute it is 4 pixels.
        cornerRadius = a.getDimension(R.styleable.RoundCornerRelativeLayouts_rl_corner_radius, defaultCornerRadius);
        a.recycle();


    }

    @Override
    public void draw(Canvas canvas) {
        // 裁剪画布来剪出我们要绘制的形状
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // Pairs with save so the clip ends with this view's own drawing.
        canvas.restore();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rect = new RectF(0, 0, w, h);
        clipPath = new Path();
        // The same radius on both axes gives circular corners, laid over the full w by h bounds.
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();

    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        // Before the first size change there is no path to rebuild; onSizeChanged later builds it
        // with the new radius.
        if (clipPath != null) {
            clipPath = new Path();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            clipPath.close();
        }
        invalidate();
    }

}
