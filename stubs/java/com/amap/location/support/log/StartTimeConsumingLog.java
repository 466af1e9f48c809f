/*
 * Stand-in for the AMap location SDK's support layer, StartTimeConsumingLog (the maker's location engine, not
 * served). Records the steps of engine start-up with their times, until cancelled.
 */
package com.amap.location.support.log;

import android.os.SystemClock;

public class StartTimeConsumingLog {
    private static final StartTimeConsumingLog INSTANCE = new StartTimeConsumingLog();
    private static final int STEPS_TO_FINISH = 6;

    private final StringBuilder mSteps = new StringBuilder();
    private final long mStart = SystemClock.elapsedRealtime();
    private int mCount;
    private boolean mCancelled;

    public static StartTimeConsumingLog getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String step) {
        if (mCancelled) {
            return;
        }
        if (mSteps.length() > 0) {
            mSteps.append(',');
        }
        mSteps.append(step).append(':').append(SystemClock.elapsedRealtime() - mStart);
        if (++mCount >= STEPS_TO_FINISH) {
            ALLog.i("startlog", mSteps.toString());
        }
    }

    public synchronized boolean isHasFinish() {
        return mCancelled || mCount >= STEPS_TO_FINISH;
    }

    public synchronized void cancel() {
        mCancelled = true;
    }
}
