/*
 * Lets a user drag the parent view's content downward, then either animates it off the bottom and
 * reports finish, or animates it back to the top. onInterceptTouchEvent records the press and
 * takes over the gesture once interception is enabled and a downward move passes the touch slop.
 * onTouchEvent then scrolls the parent by each move. On release, scrollToFinish or scrollBack
 * starts a Scroller animation that computeScroll applies to the parent frame by frame, and
 * pendingFinish decides whether the finish listener fires. The parent and height captured in
 * onLayout must be set before any gesture or scroll call.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * when this layout is dragged down far enough and released, the finish event will be triggered;
 * otherwise the layout scrolls back to its origin.
 */
public class DragToBottomFinishLayout extends RelativeLayout {
    /**
     * Animates the parent's scrollY; computeScroll polls it each frame and applies its position to
     * parentView.
     */
    public Scroller scroller;
    public OnFinishListener onFinishListener;
    /**
     * Defaults to false, so onInterceptTouchEvent never takes a gesture from child views until
     * setIsWantInterceptEvent(true) is called.
     */
    public boolean wantInterceptEvent;
    /**
     * The view whose content is scrolled. It is set only in onLayout when the layout changed, and
     * the scroll methods depend on it having been set.
     */
    public ViewGroup parentView;
    /**
     * Raw screen Y of the press, recorded on ACTION_DOWN. Later moves are measured against it,
     * both for interception and for whether a drag scrolls.
     */
    public int downY;
    /**
     * Raw Y of the previous event, so each move scrolls only by the step since the last one.
     */
    public int lastY;
    /**
     * Height from the last changed layout. It sets both the finish threshold and how far
     * scrollToFinish travels.
     */
    public int layoutHeight;
    public boolean pendingFinish;
    public OnScrollOriginListener scrollOriginListener;

    /**
     * Platform touch slop in pixels: the minimum downward travel before a drag is intercepted.
     */
    public long touchSlop;

    public DragToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public DragToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    /**
     * Worked example: with scrollY -150 and height 1200, dy is 1050. The scroll starts at -150,
     * moves by -1049, ends at -1199 (one pixel short of the full height), and lasts 1050 ms.
     */
    public final void scrollToFinish() {
        int dy = parentView.getScrollY() + layoutHeight;
        scroller.startScroll(0, parentView.getScrollY(), 0, -dy + 1, Math.abs(dy));
        postInvalidate();
    }

    /**
     * Animates from the current scrollY back to 0 over abs(scrollY) ms. The origin listener is
     * called as soon as the animation starts, not when it ends.
     */
    public final void scrollBack() {
        int dy = parentView.getScrollY();
        scroller.startScroll(0, parentView.getScrollY(), 0, -dy, Math.abs(dy));
        postInvalidate();
        if (scrollOriginListener != null) {
            scrollOriginListener.onScrollOrigin();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the animation's last frame is applied, so nothing
        // moves between animations.
        if (scroller.computeScrollOffset()) {
            // Scrolls the parent rather than this view, so this layout itself moves. A negative
            // scrollY shows the content shifted down.
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // While pendingFinish is set, onFinish is called once, on the last animated frame, and
            // the flag is cleared. Without a listener, the layout springs back instead.
            if (pendingFinish) {
                if (onFinishListener != null) {
                    if (scroller.isFinished()) {
                        pendingFinish = false;
                        onFinishListener.onFinish();
                    }
                } else {
                    scrollBack();
                    pendingFinish = false;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is recorded here for every gesture because onTouchEvent has no ACTION_DOWN
                // case.
                lastY = (int) ev.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                int nowY = (int) ev.getRawY();
                // Only a downward move past the slop is taken over. For example, with downY 400
                // and slop 24, a move to raw Y 425 is intercepted, while upward or smaller moves
                // stay with the child views.
                if (wantInterceptEvent && nowY - downY > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            parentView = (ViewGroup) getParent();
            layoutHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int nowY = (int) event.getRawY();
                // The finger moving down gives a negative step. For example, lastY 500 and nowY
                // 520 give dy -20, which lowers the parent's scrollY by 20.
                int dy = lastY - nowY;
                lastY = nowY;
                // Moves above the starting point do not scroll, though lastY still updates, so the
                // content does not jump when the finger returns below downY.
                if (nowY - downY >= 0) {
                    parentView.scrollBy(0, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Unary minus applies before the division. Height 1200 gives a threshold of -100,
                // so a drag of at least 100 px down finishes and anything shorter springs back.
                if (parentView.getScrollY() <= -layoutHeight / 12) {
                    //need finish
                    pendingFinish = true;
                    scrollToFinish();
                } else {
                    scrollBack();
                    pendingFinish = false;
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the rest of an intercepted gesture, including its release,
        // arrives here.
        return true;
    }

    public void setIsWantInterceptEvent(boolean intercept) {
        wantInterceptEvent = intercept;
    }

    /**
     * get finish callback of this layout
     */
    public interface OnFinishListener {
        /**
         * the resident page can call finish() to close itself
         */
        void onFinish();
    }

    /**
     * get callback when this layout scroll to origin y position
     */
    public interface OnScrollOriginListener {
        void onScrollOrigin();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnScrollOriginListener(OnScrollOriginListener listener) {
        this.scrollOriginListener = listener;
    }
}
