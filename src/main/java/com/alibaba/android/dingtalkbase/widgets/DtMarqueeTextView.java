/*
 * Scrolls a single line of text horizontally with a linear Scroller, moving across the measured
 * text width at scrollSpeed pixels per second. startScroll2 launches one pass; only the first pass
 * waits scrollFirstDelay, through a Runnable posted to a main-looper Handler. computeScroll
 * notices when a pass has finished and lowers the remaining count. It then either starts the next
 * pass from beyond the right edge or calls stopScroll. The shared ready flag is true whenever no
 * pass is running, and startScroll2 only acts while it is true. Every start, pause and stop first
 * cancels a pending delayed start.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkbase.R;

import unnamed.Preconditions2;

/**
 * 支持跑马灯功能的 TextView
 */

public class DtMarqueeTextView extends AppCompatTextView {

    private float scrollSpeed = DEFAULT_SCROLL_SPEED;
    private int scrollStartX = 0;
    private boolean ready = true;
    private OnScrollStopListener onScrollStopListener;
    private Scroller scroller;
    private boolean useFirstDelay = true;
    /**
     * -1 scrolls endlessly, because computeScroll only decrements positive values; a positive
     * value counts the passes left; 0 makes startScroll2 return at once.
     */
    private int remainingScrollCount = -1;
    /* 开始滚动的初始延迟时间，单位为毫秒 */
    private int scrollFirstDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The posted delayed first start, kept so that it can be removed; null when nothing is
     * pending.
     */
    private Runnable pendingStart;

    private static final int DEFAULT_FIRST_DELAY = 1000;
    private static final float DEFAULT_SCROLL_SPEED = 100.0f;


    public DtMarqueeTextView(Context context) {
        this(context, null);
    }

    public DtMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DtMarqueeTextView);
        try {
            // The speed is in pixels per second and defaults to 100; the count defaults to -1
            // (endless) and the delay to 1000 ms.
            this.scrollSpeed = typedArray.getFloat(R.styleable.DtMarqueeTextView_scroll_speed, DEFAULT_SCROLL_SPEED);
            this.remainingScrollCount = typedArray.getInteger(R.styleable.DtMarqueeTextView_scroll_count, -1);
            this.scrollFirstDelay = typedArray.getInt(R.styleable.DtMarqueeTextView_scroll_first_delay, DEFAULT_FIRST_DELAY);
        } finally {
            typedArray.recycle();
        }
        // A single line with no ellipsis keeps the whole text on one row, so measureTextWidth
        // gives the full distance to scroll.
        setSingleLine();
        setEllipsize(null);
    }

    public void startScroll2() {
        // Clearing an earlier delayed start first means two calls in a row never leave two starts
        // posted.
        cancelPendingStart();
        if (!ready || this.remainingScrollCount == 0) {
            return;
        }
        setHorizontallyScrolling(true);
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        // The first pass starts at 0, so the distance is the text width. Later passes start at
        // -viewWidth, so with 300 px of text in a 200 px view the distance is 300 - (-200) = 500
        // px, and at 100 px/s the duration is 500 / 100 * 1000 = 5000 ms.
        final int distance = measureTextWidth() - scrollStartX;
        //文字移动时间(毫秒) = 距离/速度 * 1000
        final int duration = Math.round((distance / scrollSpeed) * 1000);
        /* 首次开始运动时需要延时时间，后续循环运动无需延时 */
        if (useFirstDelay) {
            pendingStart = new Runnable() {
                @Override
                public void run() {
                    // ready only turns false once the scroll really starts, so during the delay
                    // another call can still cancel this start and post a new one.
                    pendingStart = null;
                    scroller.startScroll(scrollStartX, 0, distance, 0, duration);
                    invalidate();
                    ready = false;
                }
            };
            handler.postDelayed(pendingStart, scrollFirstDelay);
        } else {
            //开始滚动
            scroller.startScroll(scrollStartX, 0, distance, 0, duration);
            invalidate();
            ready = false;
        }
    }

    private void cancelPendingStart() {
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
    }

    /**
     * Uses the ink bounds of the plain string, so any spans on the text are ignored in the
     * measurement.
     */
    private int measureTextWidth() {
        Paint paint = this.getPaint();
        Rect rect = new Rect();
        String str = this.getText().toString();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs during drawing; the !ready test makes sure each finished pass is handled only once,
        // because ready becomes true again right below.
        if (this.scroller != null && scroller.isFinished() && !ready) {
            if (remainingScrollCount > 0) {
                remainingScrollCount--;
            }
            if (remainingScrollCount == 0) {
                stopScroll();
            } else {
                ready = true;
                /* 首次开始动画之后，后续重复运动的起始位置从控件右边缘外开始 */
                scrollStartX = getWidth() * -1;
                /* 下次动画开始使用尽快开始 */
                useFirstDelay = false;
                startScroll2();
            }
        }
    }

    public void stopScroll() {
        cancelPendingStart();
        if (scroller != null) {
            ready = true;
            // A zero-length, zero-duration scroll jumps back to x = 0 and finishes at once. ready
            // is set first so computeScroll does not count this as a finished pass.
            scroller.startScroll(0, 0, 0, 0, 0);
            if (onScrollStopListener != null) {
                onScrollStopListener.onScrollStop();
            }
        }
    }

    public void pauseScroll() {
        cancelPendingStart();
        if (scroller != null && !ready) {
            ready = true;
            // Keeps the current x so that the next startScroll2 resumes from here over a
            // correspondingly shorter distance.
            scrollStartX = scroller.getCurrX();
            scroller.abortAnimation();
        }
    }

    /**
     * Restores the first-pass state (start at 0, wait for the delay) but leaves
     * remainingScrollCount as it is.
     */
    public void reset() {
        scrollStartX = 0;
        ready = true;
        useFirstDelay = true;
        startScroll2();
    }

    /**
     * 监听滚动停止的
     */
    public interface OnScrollStopListener {
        /**
         * handler scroller stop
         */
        void onScrollStop();
    }

    /**
     * True while a marquee scroll is running (started and not yet finished or stopped).
     */
    public boolean isScrolling() {
        // Stays false while the first delayed start is still pending.
        return scroller != null && !scroller.isFinished();
    }

    public boolean isReady() {
        return ready;
    }

    public int getRemainingScrollCount() {
        return this.remainingScrollCount;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }


    public float getScrollSpeed() {
        return scrollSpeed;
    }


    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }


    /**
     * setLoop scroll times
     *
     * @param remainingScrollCount
     */
    public void setScrollCount(int remainingScrollCount) {
        // -1 and larger are stored; anything else goes to Preconditions2.fail and leaves the field
        // unchanged.
        if (remainingScrollCount >= -1) {
            this.remainingScrollCount = remainingScrollCount;
        } else {
            Preconditions2.fail("Scroll count must be >= -1");
        }
    }


    public void setScrollFirstDelay(int scrollFirstDelay) {
        if (scrollFirstDelay >= 0) {
            this.scrollFirstDelay = scrollFirstDelay;
        } else {
            Preconditions2.fail("First scroll delay must be >= 0");
        }
    }

    public void setScrollSpeed(float scrollSpeed) {

        if (scrollSpeed <= 0.0f) {
            Preconditions2.fail("Scroll speed must be positive");
        } else {
            this.scrollSpeed = scrollSpeed;
        }
    }

}
