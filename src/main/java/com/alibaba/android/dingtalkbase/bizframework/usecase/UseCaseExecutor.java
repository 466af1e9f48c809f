/*
 * Runs use cases on a scheduler and sends their results back through it. execute installs a
 * wrapper callback on the use case and then submits its run to the scheduler. The wrapper later
 * calls dispatchSuccess or dispatchError, which hand the result to the scheduler's notify methods.
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

/**
 * UseCase执行器，可以访问的地方访问
 */
public class UseCaseExecutor {

    public volatile static UseCaseExecutor instance = null;
    public final UseCaseScheduler scheduler;


    public UseCaseExecutor(UseCaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Double-checked lazy creation. The volatile field makes the fully built instance visible to
     * other threads once it is assigned.
     */
    public static UseCaseExecutor getInstance() {
        if (instance == null) {
            synchronized (UseCaseExecutor.class) {
                if (instance == null) {
                    instance = new UseCaseExecutor(new UseCaseExecutorScheduler());
                }
            }
        }

        return instance;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValues> void execute(
            final UseCase<T, R> useCase, UseCaseCallback<R> callback) {
        // The wrapper must be set before the task is submitted, because run on the pool thread
        // reports through the callback it finds on the use case.
        if (null != useCase) {
            useCase.setCallback(new UseCaseCallbackWrapper<R>(callback, this));
        }

        if (null != scheduler) {
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != useCase) {
                        useCase.run();
                    }
                }
            });
        }

    }

    public <T extends UseCase.ResponseValues> void dispatchError(final String errorCode, final String reason, final UseCaseCallback<T> useCaseCallback) {
        if (scheduler != null) {
            scheduler.notifyError(errorCode, reason, useCaseCallback);
        }
    }

    public <T extends UseCase.ResponseValues> void dispatchSuccess(final T response, final UseCaseCallback<T> useCaseCallback) {

        if (scheduler != null) {
            scheduler.notifySuccess(response, useCaseCallback);
        }
    }

}
