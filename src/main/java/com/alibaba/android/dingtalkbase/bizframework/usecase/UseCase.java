/*
 * A unit of work with request and response types. Set the request values and the callback first;
 * run then passes the stored request to the subclass's executeUseCase, which reports its result
 * through the callback.
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> {

    public Q mRequestValues;

    public UseCaseCallback<P> mCallback;

    public UseCaseCallback<P> getCallback() {
        return mCallback;
    }

    public void run() {
        executeUseCase(mRequestValues);
    }

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public void setCallback(UseCaseCallback<P> callback) {
        mCallback = callback;
    }

    public abstract void executeUseCase(Q requestValues);

    public interface RequestValues {
    }

    public interface ResponseValues {
    }
}
