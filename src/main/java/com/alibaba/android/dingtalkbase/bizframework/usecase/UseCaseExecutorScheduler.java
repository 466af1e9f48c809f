/*
 * The default scheduler. Use case work runs on a thread pool, and results are posted to the main
 * looper so that callbacks run on the main thread. Each notify call posts its own runnable, and a
 * null callback is skipped when that runnable runs.
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UseCaseExecutorScheduler implements UseCaseScheduler {

    public ThreadPoolExecutor mExecutor;

    public static final int CORE_POOL_SIZE = 4;
    public static final int MAX_POOL_SIZE = 6;
    public static final int KEEP_ALIVE_SECONDS = 30;
    public static final int QUEUE_CAPACITY = 10;

    /**
     * Bound to the main looper, whichever thread constructs this scheduler.
     * Callbacks are posted to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UseCaseExecutorScheduler() {
        // With an unbounded queue, tasks beyond the core threads wait in the queue and are never
        // rejected.
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public <T extends UseCase.ResponseValues> void notifyError(final String errorCode, final String reason, final UseCaseCallback<T> useCaseCallback) {
        // Posting instead of calling directly means onError runs later on the main thread, even
        // when notifyError is itself called from the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != useCaseCallback) {
                    useCaseCallback.onError(errorCode, reason);
                }
            }
        });
    }

    @Override
    public <T extends UseCase.ResponseValues> void notifySuccess(final T response, final UseCaseCallback<T> useCaseCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != useCaseCallback) {
                    useCaseCallback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public void execute(Runnable runnable) {
        // Tasks may run on different pool threads at once, so use cases submitted in order can
        // finish and report in any order.
        mExecutor.execute(runnable);
    }
}
