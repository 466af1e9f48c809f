package com.alibaba.doraemon.androidutils;

import android.os.Handler;
import android.os.Looper;

/** The main thread: whether the caller runs on it, and one Handler that posts to it. */
public final class HandlerUtils {
    private static volatile Handler sMainHandler;

    private HandlerUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Handler getMainLooperHandler() {
        if (sMainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }
}
