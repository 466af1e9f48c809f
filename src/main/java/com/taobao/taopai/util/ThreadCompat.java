/*
 * Helps check and manage threads for Handler and Looper code. The assert methods narrow step by
 * step from handler to looper to thread and throw CalledFromWrongThreadException, naming the
 * expected thread, when the caller is on a different one.
 */
package com.taobao.taopai.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.tixel.logging.Log;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ThreadCompat {
    public static final String TAG = "ThreadCompat";

    static public boolean isOnHandlerThread(Handler handler) {
        // True only when the caller is running on the thread of the handler's looper.
        return handler.getLooper().isCurrentThread();
    }

    static public boolean isOnLooperThread(Looper looper) {
        return looper.isCurrentThread();
    }

    /**
     * Waits until the thread has died. An interrupt is logged and the wait starts again, so this
     * returns only once the thread has ended.
     */
    static public void joinUninterruptibly(Thread thread) {
        while (thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Log.warn(TAG, "", e);
            }
        }
    }

    static public final void quitThread(HandlerThread thread) {
        // quit drops every pending message, including those already due.
        thread.quit();
    }

    static public void postAtCurrentUptime(Handler handler, Runnable runnable, Object token) {
        // Posting at the current uptime queues the runnable behind messages already due at that
        // time, and the token lets it be removed later with removeCallbacksAndMessages.
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
    }

    static public void quitThreadSafely(HandlerThread thread) {
        // quitSafely handles the messages already due, then discards those scheduled for later.
        thread.quitSafely();
    }

    static public void assertOnHandlerThread(Handler handler) throws CalledFromWrongThreadException {
        assertOnLooperThread(handler.getLooper());
    }

    static public void assertOnLooperThread(Looper looper) throws CalledFromWrongThreadException {
        assertOnThread(looper.getThread());
    }

    static public void assertOnThread(Thread thread) throws CalledFromWrongThreadException {
        if (Thread.currentThread() != thread) {
            throw new CalledFromWrongThreadException(thread);
        }
    }

}
