/*
 * Shows its first child rotated by a whole-degree angle, sizes itself to the child's rotated
 * bounding box, and centres the child in it. onMeasure derives that box from the child's
 * unconstrained size. onLayout rebuilds the rotation matrix when the angle or size changes.
 * dispatchDraw rotates the canvas by the negative angle around the centre. dispatchTouchEvent maps
 * touch points through the matrix, which rotates by the positive angle, so touches land on the
 * part of the child that is drawn there. setAngle marks the matrix stale and requests layout and a
 * redraw.
 */
package com.taobao.taopai.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.R;

import android.annotation.NonNull;

/**
 * Draws its first child rotated by the given angle and maps touch coordinates accordingly.
 */
public class RotateLayout extends ViewGroup {

    /**
     * Rotation by +angle about the centre. It undoes the −angle drawing rotation when touch points
     * are mapped into child coordinates.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Integer rounding of rotatedBounds, recomputed together with the matrix.
     */
    public final Rect clipBounds = new Rect();

    public final RectF bounds = new RectF();

    public final RectF rotatedBounds = new RectF();

    public final float[] touchPoint = new float[2];

    public final float[] mappedPoint = new float[2];
    public int angle;

    /**
     * Starts as true so the very first onLayout builds the matrix.
     */
    public boolean needsLayout = true;

    public RotateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLayout(Context context) {
        this(context, null);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RotateLayout);

        // The angle defaults to 0 when the attribute is absent.
        angle = a.getInt(R.styleable.RotateLayout_rotate_angle, 0);
        a.recycle();

        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
    }


    public final Double getAngleRadians() {
        // Converts degrees to radians. For example, 90 becomes π/2, about 1.5708.
        return angle * (2 * Math.PI) / 360;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // A positive canvas rotation turns clockwise, so a positive angle shows the child turned
        // counter-clockwise about this view's centre.
        canvas.rotate(-angle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        touchPoint[0] = x;
        touchPoint[1] = y;
        // The matrix is only built in onLayout, so touches arriving before the first layout are
        // mapped through an identity matrix.
        matrix.mapPoints(mappedPoint, touchPoint);
        ev.setLocation(mappedPoint[0], mappedPoint[1]);
        boolean _ret = super.dispatchTouchEvent(ev);
        // The original coordinates are restored because the same event object goes back to the
        // parent's dispatch.
        ev.setLocation(x, y);
        return _ret;
    }

    public int getAngle() {
        return angle;
    }

    public View getView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void onDescendantInvalidated(@NonNull View child, @NonNull View target) {
        // The child's dirty area is in unrotated coordinates, so the whole layout is invalidated
        // to cover the area where the child is actually drawn.
        invalidate();
        super.onDescendantInvalidated(child, target);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The matrix is rebuilt only after an angle change or a size change.
        if (needsLayout || changed) {
            final RectF boundsBuffer = bounds;
            boundsBuffer.set(0, 0, width, height);
            final RectF rotatedBoundsBuffer = rotatedBounds;

            final Matrix matrix = this.matrix;
            matrix.setRotate(angle, boundsBuffer.centerX(), boundsBuffer.centerY());
            matrix.mapRect(rotatedBoundsBuffer, boundsBuffer);

            rotatedBoundsBuffer.round(clipBounds);

            needsLayout = false;
        }

        View view_ = getView();
        if (view_ != null) {
            // The child may be larger than this layout. For a 200×100 child at 90°, the layout is
            // 100×200, giving left −50 and top 50.
            int left = (width - view_.getMeasuredWidth()) / 2;
            int top = (height - view_.getMeasuredHeight()) / 2;
            view_.layout(left, top, left + view_.getMeasuredWidth(), top + view_.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view_ = getView();
        if (view_ != null) {
            // UNSPECIFIED specs let the child take its own preferred size, ignoring the limits the
            // parent passed in.
            measureChild(view_, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            //  坐标转换
            //  w * cos +h * sin = value1
            //  w * sin + h * cos = value2
            //  setMeasuredDimension(value1, value2);

            // 这里两个角度的值，一个是cos, 一个是sin
            int dimensionW = (int) Math.ceil((view_.getMeasuredWidth() * Math.abs(Math.cos(getAngleRadians())) + view_.getMeasuredHeight() * Math.abs(Math.sin(getAngleRadians()))));
            // This is the bounding box of the rotated child. For a 200×100 child at 45°, both sin
            // and cos are about 0.7071, so each side is ceil(212.13), which is 213.
            int dimensionH = (int) Math.ceil((view_.getMeasuredWidth() * Math.abs(Math.sin(getAngleRadians())) + view_.getMeasuredHeight() * Math.abs(Math.cos(getAngleRadians()))));
            // A spec of 0 is UNSPECIFIED mode, so resolveSize returns the computed size unchanged
            // and the parent's constraints are not applied.
            setMeasuredDimension(resolveSize(dimensionW, 0), resolveSize(dimensionH, 0));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public void setAngle(int angle) {
        // Setting the same angle again does nothing.
        if (this.angle != angle) {
            this.angle = angle;
            needsLayout = true;
            requestLayout();
            invalidate();
        }
    }


}
