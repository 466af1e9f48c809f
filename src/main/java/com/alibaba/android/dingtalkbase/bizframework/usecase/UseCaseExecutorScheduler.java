package com.alibaba.android.dingtalkbase.bizframework.usecase;

import android.os.Handler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UseCaseExecutorScheduler implements UseCaseScheduler {

    public ThreadPoolExecutor mExecutor;

    public static final int CORE_POOL_SIZE = 4;
    public static final int MAX_POOL_SIZE = 6;
    public static final int KEEP_ALIVE_SECONDS = 30;
    public static final int QUEUE_CAPACITY = 10;

    /**
     * Handler() binds to the looper of the constructing thread and throws if that thread has none.
     * Callbacks are posted to whichever thread created this scheduler.
     */
    public final Handler mainHandler = new Handler();

    public UseCaseExecutorScheduler() {
        // With a bounded queue, threads beyond 4 start only once 10 tasks are waiting. With 6 busy
        // threads and a full queue, execute throws RejectedExecutionException under the default
        // policy.
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY));
    }

    @Override
    public <T extends UseCase.ResponseValues> void notifyError(final String errorCode, final String reason, final UseCaseCallback<T> useCaseCallback) {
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
        mExecutor.execute(runnable);
    }
}
