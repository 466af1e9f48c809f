/*
 * Default scheduler for UseCaseRunner: use case bodies go to the pool AndTools returns for the
 * given name and thread count, while success and error callbacks are posted to the Handler from
 * MainThreadHandler.getInstance(), so they run on that handler's thread rather than on the worker
 * that reported them.
 */
package com.alibaba.android.dingtalkbase.mvp.base;

import android.os.Handler;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.MainThreadHandler;

public class DefaultUseCaseScheduler implements UseCaseScheduler {

    public static final int THREAD_COUNT = 2;
    public static final String THREAD_POOL_NAME = "mvp_use_case";

    public final Handler mainHandler = MainThreadHandler.getInstance();

    @Override
    public <V extends UseCase.ResponseModel> void postError(final UseCase.ResultCallback<V> callback) {
        // A null callback is dropped without posting anything; UseCaseRunner passes the caller's
        // callback through here unchanged.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseModel> void postSuccess(final V response, final UseCase.ResultCallback<V> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void execute(Runnable runnable) {
        AndTools.getThreadPool(THREAD_POOL_NAME, THREAD_COUNT).start(runnable);
    }
}
