/*
 * Process-wide background HandlerThread: the holder class creates the single instance on the first
 * getInstance call, the constructor starts the thread at background priority, and getLooper hands
 * its Looper to callers that post work onto that thread.
 */
package com.alibaba.doraemon.log;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * 单例的HandlerThread
 *
 */
public class FLHandlerThread {
    private static final String TAG = "FLHandlerThread";

    private HandlerThread mHandlerThread;

    private FLHandlerThread() {
        mHandlerThread = new HandlerThread("FLHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
    }

    public static class FLHandlerThreadHolder {
        private static FLHandlerThread instance = new FLHandlerThread();

        private FLHandlerThreadHolder() {
        }
    }

    public static FLHandlerThread getInstance() {
        return FLHandlerThreadHolder.instance;
    }

    public Looper getLooper() {
        return mHandlerThread.getLooper();
    }
}
