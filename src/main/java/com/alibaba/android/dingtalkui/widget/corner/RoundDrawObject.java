/*
 * Holds one corner of a rounded-corner mask. update records the host size and picks the arc
 * geometry and draw position for the requested corner, then drawCorner paints a filled pie wedge
 * into a square bitmap whose side is the radius. The wedge is drawn with a default paint, so it is
 * opaque and its outer part stays transparent. RoundHelper draws the bitmap at (x, y) over the
 * host content. recycleBitmap frees the pixels, and RoundHelper rebuilds the corner when bitmap is
 * null or the radius or host size has changed.
 */
package com.alibaba.android.dingtalkui.widget.corner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 单个圆角的位图表示类
 */

public class RoundDrawObject {

    /**
     * Corner codes passed to update. RoundHelper.cornerIndexes lists them in the same order as its
     * radii array.
     */
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;

    public float startAngle;
    public float sweepAngle;
    public float radius;
    /**
     * Top-left position, in host pixels, where the wedge bitmap is drawn.
     */
    public float x, y;
    public Bitmap bitmap;
    public RectF arcRect;
    /**
     * Host size captured at the last update. RoundHelper compares these values with the current
     * size to detect a resize.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Relies on update having set radius and arcRect first. The bitmap side is radius truncated to
     * an int, so radius must be at least 1 pixel for createBitmap to accept the size.
     */
    public final void drawCorner(View view) {
        Bitmap tmpBitmap = Bitmap.createBitmap((int) radius, (int) radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, cornerPaint);
        cornerPaint.setAntiAlias(true);
        canvas.drawArc(arcRect, startAngle, sweepAngle, true, cornerPaint);
        bitmap = tmpBitmap;
    }

    public void update(View view, float radius, int corner) {
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();

        this.radius = radius;
        this.sweepAngle = 90;

        switch (corner) {
            case TOP_LEFT:
                startAngle = 180;
                // For radius 16 the circle spans (0,0) to (32,32), with its center at (16,16). The
                // arc from 180 to 270 degrees is its upper-left quarter, which exactly fills the
                // 16x16 bitmap.
                arcRect = new RectF(0, 0, this.radius * 2, this.radius * 2);
                x = 0;
                y = 0;
                break;
            case TOP_RIGHT:
                startAngle = 270f;
                // Here the center is (0, r), so the 270 to 360 degree arc is the upper-right
                // quarter, and it lies inside the bitmap.
                arcRect = new RectF(-this.radius, 0, this.radius, this.radius * 2);
                x = viewWidth - this.radius;
                y = 0;
                break;
            case BOTTOM_RIGHT:
                startAngle = 0f;
                arcRect = new RectF(-this.radius, -this.radius, this.radius, this.radius);
                x = viewWidth - this.radius;
                y = viewHeight - this.radius;
                break;
            case BOTTOM_LEFT:
                startAngle = 90f;
                arcRect = new RectF(0, -this.radius, this.radius * 2, this.radius);
                x = 0;
                y = viewHeight - this.radius;
                break;
            default:
                break;
        }

        drawCorner(view);
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
