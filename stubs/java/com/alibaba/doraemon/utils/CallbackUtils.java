/*
 * Stand-in for the Doraemon framework's CallbackUtils (the maker's in-house Android library):
 * runs a callback on the main thread (at once when already there).
 */
package com.alibaba.doraemon.utils;

import android.os.Handler;
import android.os.Looper;

public class CallbackUtils {
    private static volatile Handler sMainHandler;

    private CallbackUtils() {
    }

    private static Handler mainHandler() {
        if (sMainHandler == null) {
            synchronized (CallbackUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler().postDelayed(runnable, delayMillis);
        }
    }
}
