/*
 * Wraps a caller's callback so that a use case's success or error goes through the executor, whose
 * scheduler delivers it. With a null executor the result is dropped and the wrapped callback is
 * never invoked.
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

public class UseCaseCallbackWrapper<V extends UseCase.ResponseValues> implements UseCaseCallback<V> {

    public UseCaseCallback<V> callback;
    public UseCaseExecutor executor;

    public UseCaseCallbackWrapper(UseCaseCallback<V> callback, UseCaseExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onSuccess(V response) {
        if (null != executor) {
            executor.dispatchSuccess(response, callback);
        }
    }

    @Override
    public void onError(final String errorCode, final String reason) {
        if (null != executor) {
            executor.dispatchError(errorCode, reason, callback);
        }
    }
}
