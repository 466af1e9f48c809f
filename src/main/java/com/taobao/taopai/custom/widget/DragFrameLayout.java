/*
 * Lets the user drag any direct child inside this layout. On release, it stores the child's new
 * position in its FrameLayout margins so later layout passes keep the child there. A
 * ViewDragHelper is built in the constructor and is fed by onInterceptTouchEvent and onTouchEvent.
 * Its callback keeps the child within the parent's bounds. The public dragging flag is set when a
 * child is captured and cleared when it is released.
 */
package com.taobao.taopai.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import androidx.annotation.AttrRes;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 可移动的FrameLayout
 */
public class DragFrameLayout extends FrameLayout {
    public ViewDragHelper dragHelper;
    public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured by any pointer. The flag is raised before the helper
            // starts moving the view.
            dragging = true;
            return true;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int leftBound = 0;
            // For a 1080-wide parent and a 200-wide child, rightBound is 880, so a requested left
            // of 900 is clamped to 880 and a negative left to 0.
            int rightBound = getWidth() - child.getWidth();
            int newLeft = left;

            if (left <= leftBound) {
                newLeft = leftBound;
            } else if (left > rightBound) {
                newLeft = rightBound;
            }

            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int topBound = 0;
            int bottomBound = getHeight() - child.getHeight();
            int newTop = top;

            if (top <= topBound) {
                newTop = topBound;
            } else if (top > bottomBound) {
                newTop = bottomBound;
            }

            return newTop;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            dragging = false;
            // getLeft and getTop already reflect the offsets the helper applied while dragging.
            int left = releasedChild.getLeft();
            int top = releasedChild.getTop();

            // The cast relies on the child carrying FrameLayout.LayoutParams, which is what this
            // layout's gravity and margin handling needs.
            LayoutParams lp = (LayoutParams) releasedChild.getLayoutParams();
            int gravity = lp.gravity;
            // Gravity must match one of the four corner combinations exactly. Any other gravity
            // leaves the margins unchanged, so the relayout below puts the child back where its
            // old margins place it.
            if (gravity == (Gravity.BOTTOM | Gravity.LEFT)) {
                lp.leftMargin = left;//目前保证起始坐标只有Gravity.LEFT对应的left
                // The margin is measured from the parent's bottom edge. For a parent height of
                // 1000, a top of 700 and a child height of 100, bottomMargin becomes 200.
                lp.bottomMargin = getMeasuredHeight() - (top + releasedChild.getMeasuredHeight());//同样保证起始坐标只有在Gravity.BOTTOM对应的bottom
            } else if (gravity == (Gravity.TOP | Gravity.LEFT)) {
                lp.leftMargin = left;
                lp.topMargin = top;
            } else if (gravity == (Gravity.TOP | Gravity.RIGHT)) {
                // The margin is measured from the parent's right edge, the same way bottomMargin
                // is measured from the bottom.
                lp.rightMargin = getMeasuredWidth() - (left + releasedChild.getMeasuredWidth());
                lp.topMargin = top;
            } else if (gravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
                lp.rightMargin = getMeasuredWidth() - (left + releasedChild.getMeasuredWidth());
                lp.bottomMargin = getMeasuredHeight() - (top + releasedChild.getMeasuredHeight());
            }

            // The margin changes only take effect on the next layout pass. Without this call, the
            // next layout could move the child back to its old place.
            releasedChild.requestLayout();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // ViewDragHelper checks this range to decide whether a horizontal drag may start over
            // a child that handles clicks. The range equals how far the child can travel.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

    };

    public DragFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public final void initDragHelper() {
        // A sensitivity of 1.0 keeps the system's normal touch slop for starting a drag.
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper starts intercepting once movement passes the touch slop over a child that
        // tryCaptureView accepts.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // The helper sees every event first. Returning true while the captured child is under the
        // pointer keeps the rest of the gesture coming to this view.
        return dragHelper.isCapturedViewUnder((int) event.getX(), (int) event.getY()) || super.onTouchEvent(event);
    }

    /**
     * True from capture until release. It is written only by the drag callback.
     */
    public boolean dragging;
}
