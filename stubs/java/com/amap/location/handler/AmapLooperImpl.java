/*
 * Stand-in for the AMap location engine's AmapLooperImpl (the maker's location engine, not
 * served). AmapLooper over an android.os.Looper.
 */
package com.amap.location.handler;

import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;

public class AmapLooperImpl implements AmapLooper {
    private final Looper mLooper;

    public AmapLooperImpl(Looper looper) {
        mLooper = looper;
    }

    @Override
    public Object getAndroidLooperObject() {
        return mLooper;
    }

    @Override
    public boolean isQuit() {
        if (mLooper == null) {
            return true;
        }
        Thread thread = mLooper.getThread();
        return thread == null || !thread.isAlive();
    }
}
