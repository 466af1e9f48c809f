package com.alibaba.android.dingtalkbase.bizframework.usecase;

/**
 * When dispatched through UseCaseExecutorScheduler, both methods run on the main thread.
 */
public interface UseCaseCallback<T extends UseCase.ResponseValues> {
    public void onSuccess(T response);
    public void onError(final String errorCode, final String reason);
}
