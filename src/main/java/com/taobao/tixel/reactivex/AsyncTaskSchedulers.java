package com.taobao.tixel.reactivex;

import android.os.AsyncTask;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * schedulers backed by the executors of Android AsyncTask.
 */
public class AsyncTaskSchedulers {

    /**
     * scheduler running on AsyncTask.THREAD_POOL_EXECUTOR.
     */
    public final static Scheduler threadPoolScheduler = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR);

    /**
     * scheduler running tasks one by one on AsyncTask.SERIAL_EXECUTOR.
     */
    public final static Scheduler serialScheduler = new ExecutorScheduler(AsyncTask.SERIAL_EXECUTOR, false);
}
