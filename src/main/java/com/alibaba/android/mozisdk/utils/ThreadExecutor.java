package com.alibaba.android.mozisdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the conference SDK: one worker looper thread (post, handler), the main thread
 * (runOnMainThread, postToMain, d), and a scheduled pool for background and timed work (execute,
 * schedule).
 */
public final class ThreadExecutor {

    private static final HandlerThread handlerThread = startHandlerThread();

    /** Handler of the worker looper thread. */
    public static final Handler handler = new Handler(handlerThread.getLooper());

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ScheduledExecutorService scheduledExecutor =
            new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "mozi-executor-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private ThreadExecutor() {
    }

    private static HandlerThread startHandlerThread() {
        HandlerThread thread = new HandlerThread("mozi-worker");
        thread.start();
        return thread;
    }

    public static HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler handler() {
        return handler;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    /** Runs the task on the worker looper thread, after what is already queued there. */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay, TimeUnit unit) {
        handler.postDelayed(runnable, unit.toMillis(delay));
    }

    /** Runs the task on the main thread: inline when already there, else posted. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Always posts to the main thread, also when called on it. */
    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable runnable) {
        scheduledExecutor.execute(runnable);
    }

    public static void executeAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return scheduledExecutor.schedule(runnable, delay, unit);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay,
            long period, TimeUnit unit) {
        return scheduledExecutor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public static ScheduledFuture<?> schedulePeriodic(Runnable runnable, long initialDelay,
            long period, TimeUnit unit) {
        return scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
