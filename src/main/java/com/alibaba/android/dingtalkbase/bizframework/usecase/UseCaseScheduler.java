/*
 * Contract for where use case work runs (execute) and how success or error results reach a
 * callback (notifySuccess, notifyError).
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

/**
 * UseCase调度器,内部默认实现是依赖线程池的，如果需要其他实现，需要自行进行接口替换
 */
public interface UseCaseScheduler {
    public <T extends UseCase.ResponseValues> void notifyError(final String errorCode, final String reason, final UseCaseCallback<T> useCaseCallback);
    public <T extends UseCase.ResponseValues> void notifySuccess(final T response, final UseCaseCallback<T> useCaseCallback);
    public void execute(Runnable runnable);
}
