/*
 * Paints a solid color or a linear gradient over a rectangle that can be shorter than the view.
 * setGradient, setColor and setGradientOrientation store the color state, and updateShader
 * rebuilds the shader from that state and the current bounds. onDraw uses the gradient paint when
 * a shader exists and the solid paint otherwise. bounds is reset to full size on each size change
 * and narrowed by setRectHeight.
 */
package com.alibaba.android.dingtalkbase.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class GradientColorFrameLayout extends FrameLayout  {

    /**
     * Area painted by onDraw; it is null until the first size change, setRectHeight call or draw.
     */
    public Rect        bounds;

    public int[]           gradientColors;
    public float[]         colorPositions;
    public int             gradientOrientation = SkinConst.ORIENTATION_VERTICAL;
    @ColorInt
    public int backgroundColor = Color.TRANSPARENT;

    public LinearGradient gradient;

    public Paint     gradientPaint;
    public Paint     solidPaint;

    public GradientColorFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GradientColorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);

        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setColor(backgroundColor);

        setWillNotDraw(false);
    }

    /**
     * Builds the gradient along the bounds: horizontal runs across the width, diagonal runs from
     * top-left to bottom-right, and any other orientation runs top to bottom. With null positions,
     * LinearGradient spreads the colors evenly.
     */
    public final LinearGradient createGradient() {
        if (bounds == null) {
            return null;
        }
        LinearGradient gradient;
        if (gradientOrientation == SkinConst.ORIENTATION_HORIZONTAL) {
            gradient = new LinearGradient(0, 0, bounds.width(), 0,
                    gradientColors, colorPositions, Shader.TileMode.CLAMP);
        } else if (gradientOrientation == SkinConst.ORIENTATION_DIAGONAL) {
            gradient = new LinearGradient(0, 0, bounds.width(), bounds.height(),
                    gradientColors, colorPositions, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, 0, bounds.height(),
                    gradientColors, colorPositions, Shader.TileMode.CLAMP);
        }
        return gradient;
    }

    public final void updateShader() {
        // LinearGradient needs at least two colors, so a null or single-color array clears the
        // shader.
        if (gradientColors != null && gradientColors.length > 1 && bounds != null) {
            gradient = createGradient();
            gradientPaint.setShader(gradient);
        } else {
            gradient = null;
            gradientPaint.setShader(null);
        }
    }

    /**
     * Positions whose length differs from the colors are dropped, the same rule the gradient
     * constructor of CustomSkinObject applies.
     */
    public void setGradient(int[] colors, float[] positions, int orientation) {
        gradientColors      = colors;
        colorPositions      = positions;
        gradientOrientation = orientation;
        if (colorPositions != null && gradientColors != null && colorPositions.length != gradientColors.length) {
            colorPositions = null;
        }
        updateShader();
        invalidate();
    }

    public void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
        updateShader();
        invalidate();
    }

    /**
     * The value is clamped to the measured height. On a 600 px view, 800 paints all 600 px, while
     * 200 paints only the top 200 px with the gradient compressed into them. A later size change
     * restores full bounds.
     */
    public void setRectHeight(int value) {
        int height = Math.min(value, getMeasuredHeight());
        bounds = new Rect(0, 0, getMeasuredWidth(), height);
        updateShader();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        bounds = new Rect(0, 0, w, h);
        updateShader();
        invalidate();
    }

    /**
     * With a gradient, the whole canvas is first filled with backgroundColor and then the gradient
     * rect is drawn. The solid path paints only bounds and leaves the rest undrawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds == null) {
            bounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (gradient != null) {
            canvas.drawColor(backgroundColor);
            canvas.drawRect(bounds, gradientPaint);
        } else {
            canvas.drawRect(bounds, solidPaint);
        }
    }

    /**
     * Storing a one-color array keeps updateShader from rebuilding a gradient on later size or
     * height changes, so the solid color persists.
     */
    public void setColor(int bgColor) {
        gradientColors   = new int[] {bgColor};
        colorPositions = null;
        gradient = null;
        solidPaint.setColor(bgColor);
        invalidate();
    }
}
