/*
 * Extends HorizontalScrollView with a Scroller-driven smooth scroll of chosen duration, and
 * reports touch down and up, each scroll change, and scroll start and stop to a
 * ScrollViewListener. A scroll start is the first scroll change while lastScrollTime is -1. That
 * change also starts scrollIdleChecker, which polls every scrollIdleDelay ms. Once no change has
 * come for more than 100 ms, it reports the stop and sets lastScrollTime back to -1.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class TPClipHorizontalScrollView extends HorizontalScrollView {

    public TPClipHorizontalScrollView(Context context) {
        super(context);
        initScroller(context);
    }

    public TPClipHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public TPClipHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
        // Only this constructor sets a touch listener; it returns false, so every event still
        // reaches onTouchEvent.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
    public Scroller scroller;

    /**
     * While the custom scroller is running, this moves to its current position and schedules
     * another frame; super.computeScroll then handles the base class's own scrolling.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public final void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    public void startSmoothScroll(int dx, int dy, int duration) {
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    /**
     * Converts an absolute target to a delta from the current scroll, e.g. scrollX 200 and target
     * x 500 give dx 300, animated over the given duration in ms.
     */
    public void smoothScrollTo(int x, int y, int duration) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        startSmoothScroll(dx, dy, duration);
    }

    public interface ScrollViewListener {
        /**
         * 滚动事件
         *
         * @param x 当前 x 轴滚动距离
         * @param y 当前 y 轴滚动距离
         * @param oldx 之前 x 轴滚动距离
         * @param oldy 之前 y 轴滚动距离
         */
        void onScrolled(int x, int y, int oldx, int oldy);

        /**
         * 滑动停止
         */
        void onScrollStopped();

        void onTouchDown();

        /**
         * 开始滑动
         */
        void onScrollStarted();

        void onTouchUp();
    }

    public ScrollViewListener scrollListener;
    /**
     * -1 means idle: the next scroll change counts as a scroll start.
     */
    public long lastScrollTime = -1;
    public long scrollIdleDelay = 100;
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        if (-1 == lastScrollTime) {
            if (null != scrollListener) {
                scrollListener.onScrollStarted();
            }
            postDelayed(scrollIdleChecker, scrollIdleDelay);
        }
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch down and up or cancel are reported before the base class handles the event, and
        // the base result is returned unchanged.
        int eventId = event.getAction();
        switch (eventId){
            case MotionEvent.ACTION_DOWN:{
                if (null != scrollListener) {
                    scrollListener.onTouchDown();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                if (null != scrollListener) {
                    scrollListener.onTouchUp();
                }
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 检测滑动是否已停止
     */
    public Runnable scrollIdleChecker = new Runnable() {
        @Override
        public void run() {
            // Scrolling counts as stopped once no change has arrived for more than 100 ms;
            // otherwise it checks again after scrollIdleDelay. Resetting lastScrollTime to -1 lets
            // the next change start a new cycle.
            long currentDelta = System.currentTimeMillis() - lastScrollTime;
            if (currentDelta > 100) {
                lastScrollTime = -1;
                if (null != scrollListener) {
                    scrollListener.onScrollStopped();
                }
            } else {
                postDelayed(this, scrollIdleDelay);
            }
        }
    };

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
