/*
 * Chooses the thread where use case bodies run and the thread where their success and error
 * callbacks are delivered.
 */
package com.alibaba.android.dingtalkbase.mvp.base;

/**
 * Interface for schedulers, see {@link DefaultUseCaseScheduler}.
 */
public interface UseCaseScheduler {

    <V extends UseCase.ResponseModel> void postError(UseCase.ResultCallback<V> callback);

    <V extends UseCase.ResponseModel> void postSuccess(V response, UseCase.ResultCallback<V> callback);

    void execute(Runnable runnable);
}
