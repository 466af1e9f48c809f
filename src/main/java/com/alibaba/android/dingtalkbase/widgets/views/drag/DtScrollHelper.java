package com.alibaba.android.dingtalkbase.widgets.views.drag;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

/**
 * Moves one drawer view by a distance over a duration, a step per frame: the host calls
 * computeScrollOffset from its computeScroll (DtDrawer.computeDrawerScroll) and invalidates while it
 * returns true. Each step offsets the view and reports its left/top after and before the step;
 * the end is reported once through onScrollFinished. A new move or stopScroll ends the previous one
 * where it stands, without a finish report.
 */
public class DtScrollHelper {
    public interface OnScrollListener {
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollFinished(View view);
    }

    public final OverScroller scroller;
    public View target;
    public OnScrollListener listener;
    public int lastX;
    public int lastY;

    public DtScrollHelper(Context context) {
        this.scroller = new OverScroller(context);
    }

    public boolean isScrolling() {
        return target != null && !scroller.isFinished();
    }

    public void smoothScrollBy(View view, int dx, int dy, int duration, OnScrollListener listener) {
        stopScroll();
        if (view == null) {
            return;
        }
        this.target = view;
        this.listener = listener;
        this.lastX = 0;
        this.lastY = 0;
        scroller.startScroll(0, 0, dx, dy, duration);
    }

    /** One step of the running move; false once there is none (the finished one is reported). */
    public boolean computeScrollOffset() {
        final View view = target;
        if (view == null) {
            return false;
        }
        if (scroller.computeScrollOffset()) {
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            final int oldLeft = view.getLeft();
            final int oldTop = view.getTop();
            ViewCompat.offsetLeftAndRight(view, x - lastX);
            ViewCompat.offsetTopAndBottom(view, y - lastY);
            lastX = x;
            lastY = y;
            if (listener != null) {
                listener.onScrollChange(view, view.getLeft(), view.getTop(), oldLeft, oldTop);
            }
            if (!scroller.isFinished()) {
                return true;
            }
        }
        final OnScrollListener finished = listener;
        target = null;
        listener = null;
        if (finished != null) {
            finished.onScrollFinished(view);
        }
        return false;
    }

    public void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        target = null;
        listener = null;
    }
}
