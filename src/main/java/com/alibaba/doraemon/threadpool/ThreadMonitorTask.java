package com.alibaba.doraemon.threadpool;

import java.util.concurrent.Callable;

/**
 * Watches a task runner: handed to runTask it is registered instead of run, and is then told when
 * each task is queued, starts, ends (with its timing) or is cancelled, until it is cancelled
 * itself. A task that was a Runnable is reported as that Runnable.
 */
public abstract class ThreadMonitorTask implements Callable<Object> {
    private volatile boolean mCancel;

    public boolean isCancel() {
        return mCancel;
    }

    /** Stops the monitoring; the runner drops the monitor at its next event. */
    public void cancel() {
        mCancel = true;
    }

    @Override
    public Object call() {
        return null;
    }

    public void onThreadStart(Object task, String groupName) {
    }

    public void onBeforeThreadExecute(Object task, String groupName) {
    }

    public void onAfterThreadExecute(Object task, String groupName) {
    }

    public void onAfterThreadExecute(ThreadTaskInfo info) {
    }

    public void onThreadCanceled(Object task, String groupName) {
    }
}
