/*
 * Tracks whether the user's finger has scrolled the list. Touches feed a GestureDetector that sets
 * scrolled, and the internal scroll listener clears it when the list goes idle. The view also
 * reports fling direction through FlingCallback and screen-absolute touch points through
 * TouchCallback. setOnScrollListener is overridden so several listeners can share one ListView
 * slot. The first non-null listener attaches internalScrollListener once, and every listener added
 * after that is kept in scrollListeners and receives each forwarded event.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.utils.ListViewScrollUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以监听是否发生滑动(只能监听手指操作的滑动，非手指操作的滑动信息可以通过监听 ScrollListener 获取)
 */
public class MotionTrackListView extends ListView {

    // 记录 listView 的滑动状态,仅有手指操作的滑动才会被记录下来,非手指操作不记录
    public boolean scrolled;
    /**
     * Built in every constructor through initGestureDetector; onTouchEvent also creates it if it
     * is still null when the first event arrives.
     */
    public GestureDetector gestureDetector;

    public MotionTrackListView(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public MotionTrackListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initGestureDetector(context);
    }

    public MotionTrackListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initGestureDetector(context);
    }

    /**
     * Adds a transparent, full-width header of the given pixel height, pushing the first item
     * down; each call adds one more header.
     */
    public void addHeaderSpace(int height) {
        View headerSpace = new View(getContext());
        headerSpace.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        headerSpace.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        this.addHeaderView(headerSpace);
    }

    /**
     * Being final, this cannot be overridden by a subclass, so the constructor calls always run
     * this body and never code that depends on uninitialized subclass fields.
     */
    public final void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public boolean isScrolled() {
        return scrolled;
    }

    /**
     * Only takes the listener out of the fan-out list; internalScrollListener stays attached to
     * the ListView even when the list becomes empty.
     */
    public void removeOnScrollListener(OnScrollListener onScrollListener) {
        if (onScrollListener != null && scrollListeners.contains(onScrollListener)) {
            scrollListeners.remove(onScrollListener);
        }
    }

    public void resetScrollState() {
        // 必须之要将列表滑动的fling状态stop住，才能将scrolled状态复位。
        // fling是手指离开屏幕后的根据用户手指速度不断滑动的事件，如果不stopfling，则fling回调会依旧使scrolled状态位复原
        ListViewScrollUtil.stopFling(this);
        this.scrolled = false;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public final int flingSlop = 10;

        public GestureListener() {
            super();
        }

        /**
         * Negative velocityY means the finger moved toward the top of the screen, which is
         * reported as a fling up; zero or positive velocity is reported as a fling down.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (flingCallback != null) {
                if (velocityY < 0) {
                    flingCallback.onFlingUp();
                } else {
                    flingCallback.onFlingDown();
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Runs for any drag the detector recognizes beyond touch slop; this is the only place that
         * sets scrolled to true.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrolled = true;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Converts the event's view-local position to screen coordinates before children get it. For
     * example, with the list at screen (0, 200) and a touch at (30, 50), the callback gets (30,
     * 250). Interception itself is left to ListView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchCallback != null) {
            int[] locationOnScreen = new int[2];
            getLocationOnScreen(locationOnScreen);
            touchCallback.onTouch(locationOnScreen[0] + event.getX(), locationOnScreen[1] + event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Every event goes to the detector first, and its return value is ignored, so ListView's own
     * scrolling and clicks behave unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener());
        }
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public FlingCallback flingCallback;

    public void setFlingCallBack(FlingCallback flingCallback) {
        this.flingCallback = flingCallback;
    }

    public TouchCallback touchCallback;

    public void setTouchCallBack(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface TouchCallback {
        void onTouch(float x, float y);
    }

    public interface FlingCallback {
        void onFlingUp();

        void onFlingDown();
    }

    /**
     * Listeners receive events in the order they were added; duplicates are kept out by
     * setOnScrollListener.
     */
    public final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    public boolean scrollListenerAttached;
    public OnScrollListener userScrollListener;

    /**
     * Sits in ListView's single scroll-listener slot and relays each callback to all entries in
     * scrollListeners.
     */
    public final OnScrollListener internalScrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListeners.size() > 0) {
                for (OnScrollListener onScrollListener : scrollListeners) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When a fling ends and the list reaches idle, scrolled is cleared here;
            // resetScrollState relies on stopping the fling so that this path does not run later.
            if (scrollState == SCROLL_STATE_IDLE) {
                scrolled = false;
            }
            if (scrollListeners.size() > 0) {
                for (OnScrollListener onScrollListener : scrollListeners) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    };

    /**
     * A null argument returns early and leaves both the internal listener and all registered
     * listeners in place; use removeOnScrollListener to drop one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener scrollListener) {
        if (scrollListener == null) {
            userScrollListener = null;
            return;
        }
        // The internal listener is attached only on the first non-null call, so later calls just
        // add to the list without replacing it.
        if (!scrollListenerAttached) {
            super.setOnScrollListener(internalScrollListener);
            scrollListenerAttached = true;
        }

        if (!scrollListeners.contains(scrollListener)) {
            scrollListeners.add(scrollListener);
        }
    }
}
