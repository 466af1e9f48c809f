package com.alibaba.dingtalk.dingtalkframework.impl.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Thread helpers of the framework: one shared serial worker thread, on which posted tasks run in
 * order (state touched only from posted tasks needs no lock), and the main thread.
 */
public final class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile Handler sSerialHandler;

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task later on the shared serial worker thread, after the tasks posted before it. */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            serialHandler().post(runnable);
        }
    }

    /** Runs the task now when called on the main thread, else posts it to the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private static Handler serialHandler() {
        Handler handler = sSerialHandler;
        if (handler == null) {
            synchronized (ThreadUtils.class) {
                handler = sSerialHandler;
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("dt-framework-serial");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    sSerialHandler = handler;
                }
            }
        }
        return handler;
    }
}
