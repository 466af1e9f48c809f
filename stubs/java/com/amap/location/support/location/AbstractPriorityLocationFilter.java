/*
 * Stand-in for the AMap location SDK's support layer, AbstractPriorityLocationFilter (the maker's location engine, not
 * served). Picks among fixes from locators of different priority: a fix is reported
 * unless a higher-priority fix came within the timeout; the others are reported as sub locations.
 * With no fix for the timeout, onTimeoutReport is called (checked on the given looper).
 */
package com.amap.location.support.location;

import android.os.SystemClock;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;

public abstract class AbstractPriorityLocationFilter {
    private static final int MSG_TIMEOUT = 1;

    private final long mTimeoutMs;
    private final AmapHandler mHandler;
    private int mLastPriority = Integer.MIN_VALUE;
    private long mLastReportElapsed = -1;
    private boolean mPaused;

    protected AbstractPriorityLocationFilter(long timeoutMs, AmapLooper looper) {
        mTimeoutMs = timeoutMs;
        mHandler = AmapContext.getHandlerThreadManager().createHandler(looper, (what, arg1, arg2, obj) -> {
            if (what == MSG_TIMEOUT && !isPaused()) {
                onTimeoutReport();
                scheduleTimeout();
            }
        });
    }

    public abstract void onLocationReport(AmapLocation location);

    public abstract void onSubLocationReport(AmapLocation location);

    public abstract void onTimeoutReport();

    private synchronized boolean isPaused() {
        return mPaused;
    }

    private void scheduleTimeout() {
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeoutMs);
    }

    /** A fix from a locator of the given priority. */
    public void onPriorityLocation(int priority, AmapLocation location) {
        if (location == null) {
            return;
        }
        boolean main;
        synchronized (this) {
            mPaused = false;
            long now = SystemClock.elapsedRealtime();
            boolean higherRecent = mLastReportElapsed >= 0 && priority < mLastPriority
                    && now - mLastReportElapsed < mTimeoutMs;
            main = !higherRecent;
            if (main) {
                mLastPriority = priority;
                mLastReportElapsed = now;
            }
        }
        if (main) {
            onLocationReport(location);
            scheduleTimeout();
        } else {
            onSubLocationReport(location);
        }
    }

    /** Stops the timeout checks until the next fix, and forgets the last one. */
    public void pauseFilter() {
        synchronized (this) {
            mPaused = true;
            mLastPriority = Integer.MIN_VALUE;
            mLastReportElapsed = -1;
        }
        mHandler.removeMessages(MSG_TIMEOUT);
    }
}
