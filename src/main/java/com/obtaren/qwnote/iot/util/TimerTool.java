/*
 * Runs delayed and periodic tasks on one shared single-thread scheduled executor that is created
 * on demand. getInstance returns the process-wide object. schedule and scheduleAtFixedRate wrap
 * each task so that a thrown error is logged instead of escaping. cancelTasks discards the
 * executor, and the next schedule call builds a fresh one. Those three methods read and replace
 * the executor field under the instance lock.
 */
package com.obtaren.qwnote.iot.util;

import android.annotation.SuppressLint;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerTool {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile TimerTool mTimerTool;
    /**
     * With one thread, tasks never run at the same time, and a slow task delays the ones queued
     * after it.
     */
    private static final int MAX_TASK_THREAD = 1;

    private ScheduledExecutorService mExecutorService;

    private TimerTool() {
        mExecutorService = Executors.newScheduledThreadPool(MAX_TASK_THREAD);
    }

    public static TimerTool getInstance() {
        if (mTimerTool == null) {
            synchronized (TimerTool.class) {
                if (mTimerTool == null) {
                    mTimerTool = new TimerTool();
                }
            }
        }
        return mTimerTool;
    }

    public synchronized void cancelTasks() {
        if (mExecutorService != null) {
            // Interrupts a running task and drops queued ones, so futures already returned will
            // not run.
            mExecutorService.shutdownNow();
            // To avoid RejectedExecutionException from calling schedule() after it insistently.
            mExecutorService = null;
        }
    }

    public ScheduledFuture schedule(final TimerTask task, long delay) {
        synchronized (this) {
            // A null task schedules nothing and returns null.
            if (task != null) {
                if (mExecutorService == null) {
                    mExecutorService = Executors.newScheduledThreadPool(MAX_TASK_THREAD);
                }

                TimerTask packagingTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // A failure is logged at info level here rather than only being held
                            // in the returned future.
                            task.run();
                        } catch (Throwable t) {
                            DingerTraceUtils.i("TimerTool", "[schedule] Uncaught exception: " + t.getClass().getSimpleName() + " - " + t.getMessage());
                        }
                    }
                };

                // Delay is in milliseconds, and the returned future can cancel this run.
                return mExecutorService.schedule(packagingTask, delay, TimeUnit.MILLISECONDS);
            }
        }

        return null;
    }

    @SuppressLint("ScheduleAtFixedRate")
    public ScheduledFuture scheduleAtFixedRate(final TimerTask task, long delay, long period) {
        synchronized (this) {
            if (task != null) {
                if (mExecutorService == null) {
                    mExecutorService = Executors.newScheduledThreadPool(MAX_TASK_THREAD);
                }

                TimerTask packagingTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // An exception escaping a periodic task would stop all its later runs,
                            // so catching it here keeps the schedule going.
                            task.run();
                        } catch (Throwable t) {
                            DingerTraceUtils.i("TimerTool", "[scheduleAtFixedRate] Uncaught exception: " + t.getClass().getSimpleName() + " - " + t.getMessage());
                        }
                    }
                };

                // Delay and period are in milliseconds. With one thread, a run longer than the
                // period makes the next run start late, never overlap.
                return mExecutorService.scheduleAtFixedRate(packagingTask, delay, period, TimeUnit.MILLISECONDS);
            }
        }

        return null;
    }
}
