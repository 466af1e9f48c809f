/*
 * Shows a row of RoundView children inflated from a layout resource, and marks one of them with a
 * filled circle that slides between them. A click on any child goes to setHighLight, which reports
 * the child's index to the listener and animates circleCenter from highLightCenter to the clicked
 * child's center over 250 ms. Each animation frame calls postInvalidate. dispatchDraw works out,
 * on its first call, the circle's starting point from highLightIndex and a path that links
 * neighbouring children along the vertical middle. It draws both on top of the children.
 */
package com.taobao.taopai.business.image.edit.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;

import android.annotation.Nullable;

public class MosaicSizeView extends LinearLayout {
    public OnCheckChangedListener checkChangedListener;
    public RoundView highLight;
    /**
     * Start point for the next slide. It stays null until the first dispatchDraw, then follows the
     * circle on every animation frame.
     */
    public Point highLightCenter;
    /**
     * Index of the child the circle starts on. It is set to 1 in the constructor and reported when
     * a listener is attached; setHighLight does not change it.
     */
    public int highLightIndex;
    public Path markPath;
    public Paint strokePaint;

    public Paint fillPaint;
    public Point circleCenter = new Point();
    /**
     * Taken from RoundView.getRadius, so it includes the child's stroke width.
     */
    public float radius;


    public MosaicSizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        // Children are not clipped to their bounds.
        setClipChildren(false);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.parseColor("#FF5000"));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(2 * density);

        // Passing this as the root attaches the inflated children to this view. Every child must
        // be a RoundView, because the click handler and dispatchDraw cast to it.
        LayoutInflater.from(getContext()).inflate(R.layout.taopai_size_selector, this);
        for (int i = 0, len = getChildCount(); i < len; i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHighLight((RoundView) v);
                }
            });
        }
        // Index 1 places the circle on the second child when the view is first drawn.
        setDefaultHighLight(1);
    }

    public MosaicSizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicSizeView(Context context) {
        this(context, null);
    }

    private void setDefaultHighLight(int index) {
        this.highLightIndex = index;
    }

    // Returns the child's index, or 0 if the view is not a child.
    public final int findChildIndex(View view) {
        for (int i = 0, len = getChildCount(); i < len; i++) {
            if (getChildAt(i) == view) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Child positions exist only after layout, so the start point is computed lazily here,
        // once. For example, a child with left 40 and width 30 gives x = 40 + 15 = 55.
        int centerY = getHeight() / 2;
        if (highLightCenter == null) {
            highLightCenter = new Point();
            View child = getChildAt(highLightIndex);
            highLightCenter.x = child.getLeft() + child.getWidth() / 2;
            highLightCenter.y = child.getTop() + child.getHeight() / 2;
            circleCenter.set(highLightCenter.x, highLightCenter.y);
            radius = ((RoundView) child).getRadius();
        }
        // Each segment runs along centerY from the end of one child's content to the start of the
        // next. For a child with left 100, width 40 and paddings of 5, lineTo goes to 105, and
        // rMoveTo then skips 40 - 5 - 5 = 30 to 135.
        if (markPath == null) {
            markPath = new Path();
            View child;
            for (int i = 0, len = getChildCount(); i < len; i++) {
                child = getChildAt(i);
                if (i == 0) {
                    markPath.moveTo(child.getWidth() - child.getPaddingRight() - 2, centerY);
                } else {
                    markPath.lineTo(child.getLeft() + child.getPaddingLeft(), centerY);
                    markPath.rMoveTo(child.getWidth() - child.getPaddingRight() - child.getPaddingLeft(), 0);
                }
            }
        }
        // Children are drawn first, so the path and circle appear above them.
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.drawPath(markPath, strokePaint);
        canvas.drawCircle(circleCenter.x, circleCenter.y, radius, fillPaint);
        canvas.restore();
    }

    public void setHighLight(RoundView view) {
        // Clicking the child that is already highlighted does nothing.
        if (view != highLight) {
            highLight = view;
            if (checkChangedListener != null) {
                // The listener hears about the change before the slide starts.
                checkChangedListener.onCheckChanged(findChildIndex(view));
            }
            // The radius changes at once; only the position is animated.
            radius = highLight.getRadius();
            Point point = new Point();

            point.x = highLight.getLeft() + highLight.getWidth() / 2;
            point.y = highLight.getTop() + highLight.getHeight() / 2;
            ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Point>() {

                @Override
                public Point evaluate(float fraction, Point startValue, Point endValue) {
                    Point point = new Point();
                    point.x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
                    point.y = (int) (startValue.y + (endValue.y - startValue.y) * fraction);
                    return point;
                }
            }, highLightCenter, point);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    circleCenter.set(point.x, point.y);

                    postInvalidate();
                    // Copying the drawn position back means a later click starts sliding from
                    // where the circle currently is.
                    highLightCenter.set(circleCenter.x, circleCenter.y);
                }
            });
            animator.start();
        }
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.checkChangedListener = listener;
        // The listener is called at once with highLightIndex, so it must not be null.
        listener.onCheckChanged(highLightIndex);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(int index);
    }
}
