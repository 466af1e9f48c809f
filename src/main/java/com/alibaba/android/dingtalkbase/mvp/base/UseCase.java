/*
 * Base for one unit of work typed by its request and response models: callers set params and
 * callback, then execute hands the stored params to the subclass's run, which has the stored
 * callback available for reporting.
 */
package com.alibaba.android.dingtalkbase.mvp.base;

public abstract class UseCase<Q extends UseCase.RequestModel, P extends UseCase.ResponseModel> {

    public Q params;
    public ResultCallback<P> callback;

    public Q getParams() {
        return params;
    }

    public ResultCallback<P> getCallback() {
        return callback;
    }
    public void execute() {
        run(params);
    }

    public abstract void run(Q params);

    public void setParams(Q params) {
        this.params = params;
    }

    public void setCallback(ResultCallback<P> callback) {
        this.callback = callback;
    }

    public interface RequestModel {}

    public interface ResponseModel {}

    public interface ResultCallback<R> {
        void onSuccess(R response);
        void onError();
    }
}
