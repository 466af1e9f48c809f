/*
 * ListView that caps its measured height and gives its corners rounded, transparent cut-outs. The
 * constructor reads a max height and the per-corner radii from XML and builds a white DST_OUT fill
 * paint. The children are then drawn into an offscreen layer in dispatchDraw, the four corner
 * wedges are erased from that layer, and the layer is composited back.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.R;

public class ConstraintHeightListView extends ListView {
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public Paint clearPaint;
    /**
     * In pixels. It stays 100 when no attributes are given, and -1 turns the cap off (see
     * onMeasure).
     */
    public float maxHeight = 100.0f;
    public Paint paint;
    public float topLeftRadius;
    public float topRightRadius;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (attributeSet != null) {
            // Passing the style argument as the default style resource lets a style supply these
            // attributes too.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ConstraintHeightListView, 0, i);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i2 = 0; i2 < indexCount; i2++) {
                int index = obtainStyledAttributes.getIndex(i2);
                if (index == R.styleable.ConstraintHeightListView_maxHeight) {
                    this.maxHeight = obtainStyledAttributes.getDimension(index, -1.0f);
                }
            }
            // cornerRadius is the fallback for any corner that has no radius of its own, and each
            // corner defaults to 0, which is unrounded.
            float dimension = obtainStyledAttributes.getDimension(R.styleable.ConstraintHeightListView_cornerRadius, 0.0f);
            this.topLeftRadius = obtainStyledAttributes.getDimension(R.styleable.ConstraintHeightListView_topLeftRadius, dimension);
            this.topRightRadius = obtainStyledAttributes.getDimension(R.styleable.ConstraintHeightListView_topRightRadius, dimension);
            this.bottomLeftRadius = obtainStyledAttributes.getDimension(R.styleable.ConstraintHeightListView_bottomLeftRadius, dimension);
            this.bottomRightRadius = obtainStyledAttributes.getDimension(R.styleable.ConstraintHeightListView_bottomRightRadius, dimension);
            obtainStyledAttributes.recycle();
        }
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // DST_OUT erases whatever is already drawn where the path is filled, so the colour only
        // needs to be opaque.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clearPaint = new Paint();
        this.clearPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the erasing to this list's own pixels. Without it, DST_OUT
        // would punch through to whatever is drawn beneath the view.
        canvas.saveLayer(new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight()), this.clearPaint, 31);
        super.dispatchDraw(canvas);
        // Corners must be erased after the children are drawn, or later child drawing would paint
        // over the cut-outs.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    /**
     * Each corner path is the region between the corner square and a quarter circle of that
     * radius. A radius of 0 or less skips that corner.
     */
    public final void drawTopLeft(Canvas canvas) {
        if (this.topLeftRadius > 0.0f) {
            Path path = new Path();
            path.moveTo(0.0f, this.topLeftRadius);
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.topLeftRadius, 0.0f);
            // With radius 20 the arc runs in the box from (0,0) to (40,40), from the top point
            // (20,0) sweeping back to the left point (0,20), which closes the wedge.
            path.arcTo(new RectF(0.0f, 0.0f, this.topLeftRadius * 2.0f, this.topLeftRadius * 2.0f), -90.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    public final void drawTopRight(Canvas canvas) {
        if (this.topRightRadius > 0.0f) {
            float width = getWidth();
            Path path = new Path();
            path.moveTo(width - this.topRightRadius, 0.0f);
            path.lineTo(width, 0.0f);
            path.lineTo(width, this.topRightRadius);
            // Runs from the right point of the circle back through -90 degrees to its top point.
            path.arcTo(new RectF(width - (this.topRightRadius * 2.0f), 0.0f, width, this.topRightRadius * 2.0f), 0.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    public final void drawBottomLeft(Canvas canvas) {
        if (this.bottomLeftRadius > 0.0f) {
            float height = getHeight();
            Path path = new Path();
            path.moveTo(0.0f, height - this.bottomLeftRadius);
            path.lineTo(0.0f, height);
            path.lineTo(this.bottomLeftRadius, height);
            // Runs from the bottom point through 90 degrees to the left point.
            path.arcTo(new RectF(0.0f, height - (this.bottomLeftRadius * 2.0f), this.bottomLeftRadius * 2.0f, height), 90.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    public final void drawBottomRight(Canvas canvas) {
        if (this.bottomRightRadius > 0.0f) {
            float height = getHeight();
            float width = getWidth();
            Path path = new Path();
            path.moveTo(width - this.bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - this.bottomRightRadius);
            // Runs from the right point through 90 degrees to the bottom point.
            path.arcTo(new RectF(width - (this.bottomRightRadius * 2.0f), height - (this.bottomRightRadius * 2.0f), width, height), 0.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        // The cap applies only when it is above -1 and
        // fits the offered size. For example, maxHeight 300 in a 1000 px spec gives AT_MOST 300,
        // while a 200 px spec is passed through unchanged.
        super.onMeasure(i, (this.maxHeight <= View.MeasureSpec.getSize(i2) && this.maxHeight > -1.0f) ? View.MeasureSpec.makeMeasureSpec(Float.valueOf(this.maxHeight).intValue(), View.MeasureSpec.AT_MOST) : i2);
    }

    /**
     * The new value is only used on the next measure pass.
     */
    public void setMaxHeight(float f) {
        this.maxHeight = f;
    }
}
