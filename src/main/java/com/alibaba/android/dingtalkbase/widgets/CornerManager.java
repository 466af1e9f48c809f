/*
 * Helps a view clip its content to rounded corners, each with its own radius. A caller calls
 * beginLayer with the view size before drawing its content, and applyCorners afterwards.
 * applyCorners erases the four corner wedges with a DST_OUT paint and restores the layer that
 * beginLayer saved. Both steps are skipped while every radius is 0, and one Path and one bounds
 * rect are reused across frames.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.alibaba.wukong.utils.DebugTools;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class CornerManager {
    public float height;
    @Nullable
    public RectF bounds;
    public int bottomLeft;
    public int bottomRight;
    @NonNull
    public final Paint paint;
    /**
     * Shared by all four corner methods, each of which resets it before building its own shape.
     */
    @NonNull
    public Path path;
    public int topLeft;
    public int topRight;
    public float width;

    public CornerManager() {
        Paint paint2 = new Paint();
        paint2.setColor(-1);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.paint = paint2;
        this.path = new Path();
    }

    /**
     * The restore here pops the layer saved by beginLayer. It should follow a beginLayer on the
     * same canvas that really saved a layer, because beginLayer also skips saving when the width
     * or height is null.
     */
    public final void applyCorners(@Nullable Canvas canvas) {
        if (canvas != null && hasRadius()) {
            drawCorners(canvas);
            canvas.restore();
        }
    }

    /**
     * Stores the size that the corner paths use for their right and bottom edges, so it must match
     * the area being drawn.
     */
    public final void beginLayer(@Nullable Paint paint2, @Nullable Canvas canvas, @Nullable Integer num, @Nullable Integer num2) {
        if (canvas != null && num != null && num2 != null && hasRadius()) {
            this.width = num.intValue();
            this.height = num2.intValue();
            RectF rectF = this.bounds;
            if (rectF == null) {
                this.bounds = new RectF(0.0f, 0.0f, this.width, this.height);
            } else {
                rectF.set(0.0f, 0.0f, this.width, this.height);
            }
            canvas.saveLayer(this.bounds, paint2);
        }
    }

    /**
     * Each corner with a radius of 0 or less is left square.
     */
    public final void drawCorners(Canvas canvas) {
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomRight(canvas);
        drawBottomLeft(canvas);
    }

    public final void drawTopLeft(Canvas canvas) {
        int i = this.topLeft;
        if (i > 0) {
            Path path2 = this.path;
            path2.reset();
            float f = i;
            path2.lineTo(f, 0.0f);
            // After the reset the path starts at (0,0), so this traces from the top point (f,0)
            // around to the left point (0,f). For example, f = 12 uses the box (0,0) to (24,24).
            path2.arcTo(0.0f, 0.0f, f * 2.0f, f * 2.0f, -90.0f, -90.0f, false);
            path2.lineTo(0.0f, 0.0f);
            path2.close();
            canvas.drawPath(path2, this.paint);
        }
    }

    public final void drawTopRight(Canvas canvas) {
        int i = this.topRight;
        if (i > 0) {
            Path path2 = this.path;
            path2.reset();
            float f = i;
            path2.moveTo(this.width - f, 0.0f);
            path2.lineTo(this.width, 0.0f);
            path2.lineTo(this.width, f);
            path2.arcTo(this.width - (f * 2.0f), 0.0f, this.width, f * 2.0f, 0.0f, -90.0f, false);
            path2.close();
            canvas.drawPath(path2, this.paint);
        }
    }

    public final void drawBottomRight(Canvas canvas) {
        int i = this.bottomRight;
        if (i > 0) {
            Path path2 = this.path;
            path2.reset();
            float f = i;
            path2.moveTo(this.width - f, this.height);
            path2.lineTo(this.width, this.height);
            path2.lineTo(this.width, this.height - f);
            path2.arcTo(this.width - (f * 2.0f), this.height - (f * 2.0f), this.width, this.height, 0.0f, 90.0f, false);
            path2.close();
            canvas.drawPath(path2, this.paint);
        }
    }

    public final void drawBottomLeft(Canvas canvas) {
        int i = this.bottomLeft;
        if (i > 0) {
            Path path2 = this.path;
            path2.reset();
            float f = i;
            path2.moveTo(0.0f, this.height - f);
            path2.lineTo(0.0f, this.height);
            path2.lineTo(f, this.height);
            path2.arcTo(0.0f, this.height - (f * 2.0f), f * 2.0f, this.height, 90.0f, 90.0f, false);
            path2.close();
            canvas.drawPath(path2, this.paint);
        }
    }

    /**
     * Runs in both beginLayer and applyCorners, so with no radius set the debug error is reported
     * twice per drawn frame.
     */
    public final boolean hasRadius() {
        boolean z2 = this.topLeft > 0 || this.topRight > 0 || this.bottomRight > 0 || this.bottomLeft > 0;
        if (!z2) {
            DebugTools.reportDebugError("please call method setRadius()!");
        }
        return z2;
    }

    /**
     * For example, setRadius(12) gives all four corners a radius of 12.
     */
    public final void setRadius(int i) {
        setRadius(i, i, i, i);
    }

    // Applies the radii only when all four are given.
    public final void setRadius(@Nullable Integer topLeft, @Nullable Integer topRight, @Nullable Integer bottomRight, @Nullable Integer bottomLeft) {
        if (topLeft != null && topRight != null && bottomRight != null && bottomLeft != null) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
        }
    }
}
