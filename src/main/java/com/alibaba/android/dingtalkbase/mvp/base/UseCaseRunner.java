/*
 * Runs UseCases through a UseCaseScheduler: execute stores the request and a wrapped callback on
 * the use case, then schedules its execute on the scheduler, and the wrapper routes each result
 * back through the scheduler's postSuccess or postError. getInstance returns one shared runner
 * built on DefaultUseCaseScheduler.
 */
package com.alibaba.android.dingtalkbase.mvp.base;

import android.annotation.NonNull;

public class UseCaseRunner {

    public final UseCaseScheduler scheduler;

    public UseCaseRunner(@NonNull UseCaseScheduler scheduler) {
        this.scheduler = scheduler;
    }
    public static UseCaseRunner getInstance() {
        return RunnerHolder.getInstance();
    }

    public <T extends UseCase.RequestModel, R extends UseCase.ResponseModel>
    void execute(final UseCase<T, R> useCase, T request, UseCase.ResultCallback<R> callback) {
        if (useCase == null) {
            return;
        }

        // Both fields are set before scheduling because run reads them on the worker; a UseCase
        // instance shared by overlapping calls has them overwritten by the later call.
        useCase.setParams(request);
        useCase.setCallback(new CallbackWrapper<R>(callback, this));

        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.execute();
            }
        });
    }

    public final <V extends UseCase.ResponseModel> void postError(UseCase.ResultCallback<V> callback) {
        scheduler.postError(callback);
    }

    public final <V extends UseCase.ResponseModel> void postSuccess(V response, UseCase.ResultCallback<V> callback) {
        scheduler.postSuccess(response, callback);
    }

    public static void notifyError(UseCaseRunner runner, UseCase.ResultCallback result) {
        runner.postError(result);
    }

    public static void notifySuccess(UseCaseRunner runner, UseCase.ResponseModel response, UseCase.ResultCallback callback) {
        runner.postSuccess(response, callback);
    }

    /**
     * Whatever thread the use case reports from, the result is re-posted through the runner's
     * scheduler; a null inner callback is handed on, and the default scheduler then drops it.
     */
    public static final class CallbackWrapper<V extends UseCase.ResponseModel> implements UseCase.ResultCallback<V> {

        public final UseCase.ResultCallback<V> callback;
        public final UseCaseRunner runner;

        public CallbackWrapper(@NonNull UseCase.ResultCallback<V> callback, @NonNull UseCaseRunner runner) {
            this.callback = callback;
            this.runner = runner;
        }

        @Override
        public void onSuccess(V response) {
            runner.postSuccess(response, callback);
        }

        @Override
        public void onError() {
            runner.postError(callback);
        }
    }

    public static class RunnerHolder {
        /**
         * Created when RunnerHolder is first initialized, that is, on the first getInstance call.
         */
        public static final UseCaseRunner INSTANCE = new UseCaseRunner((new DefaultUseCaseScheduler()));

        public static UseCaseRunner getInstance() {
            return INSTANCE;
        }
    }
}
