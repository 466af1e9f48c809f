/*
 * Static wrappers around one Handler bound to the main looper. post, postDelayed and
 * removeCallbacks ignore null runnables.
 */
package com.taobao.taopai.thread;

import android.os.Handler;
import android.os.Looper;

@Deprecated
public final class UIPoster {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void cancelAll() {
        // Passing null removes every pending callback and message on this handler, including those
        // posted by other callers of this class.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMills) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMills);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }
}
