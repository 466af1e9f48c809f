/*
 * A LinearLayout that draws its children first and then lets its RoundHelper cut the corners in
 * dispatchDraw. The helper is attached in the constructor and again on window attach. It is
 * released on detach, which recycles its corner bitmaps. The radius setters pass straight through
 * to the helper.
 */
package com.alibaba.android.dingtalkui.widget.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.annotation.Nullable;

/**
 * 圆角边框 可设置html 的 css 三个数值：
 * 周边统一半径调用{@link #setRadius(float)}
 * 上边半径调用{@link #setRadiusTop(float)}
 * 各角独自半径调用{@link #setRadii(float, float, float, float)}
 * 各角独自半径（左上、右上、右下、左下）
 */

public class RoundedLinearLayout extends LinearLayout {
    /**
     * Read on each dispatchDraw. Changing it through setCornerEnable does not request a redraw by
     * itself.
     */
    public boolean cornerEnabled = true;
    public final RoundHelper roundHelper = new RoundHelper();

    public RoundedLinearLayout(Context context) {
        this(context, null);
    }

    public RoundedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachHelper();
    }

    public final void attachHelper() {
        roundHelper.attach(this);
    }

    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundHelper.setRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children must be drawn before the helper runs, because the destination-in wedges only
        // mask pixels already on the canvas.
        super.dispatchDraw(canvas);
        if (cornerEnabled) {
            roundHelper.draw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        roundHelper.release();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the host and paint that release dropped. The corner bitmaps are rebuilt on the
        // next draw.
        attachHelper();
    }

    public void setCornerEnable(boolean cornerEnabled) {
        this.cornerEnabled = cornerEnabled;
    }

    public void setRadius(float radius) {
        roundHelper.setRadius(radius);
    }

    public void setRadiusTop(float radius) {
        roundHelper.setRadiusTop(radius);
    }
}
