package com.alibaba.doraemon.threadpool;

import android.os.Handler;

import com.alibaba.doraemon.Priority;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Doraemon's task runner (TaskRunner, TaskRunnerV2): named tasks run in groups with a priority
 * and a per-group concurrency, which can be paused, resumed and cancelled, plus delayed and
 * repeated tasks.
 */
public interface BaseTaskRunner {
    /** A Runnable run as a Callable that answers the given result. */
    class RunnableAdapter<T> implements Callable<T> {
        private final Runnable mRunnable;
        private final T mResult;

        public RunnableAdapter(Runnable runnable, T result) {
            mRunnable = runnable;
            mResult = result;
        }

        public Runnable getRunnable() {
            return mRunnable;
        }

        @Override
        public T call() {
            mRunnable.run();
            return mResult;
        }
    }

    void runTask(String name, Callable<?> callable, Handler.Callback callback, String groupName, Priority priority);

    void cancelTask(Callable<?> callable, boolean interrupt);

    void cancelGroup(String groupName, boolean interrupt);

    boolean isTaskCancelled(Callable<?> callable);

    void pauseGroup(String groupName);

    void resumeGroup(String groupName);

    void setGroupConcurrents(String groupName, int concurrents);

    void setGroupCancelOpt(String groupName, boolean isEnabled);

    int groupWaitingSize(String groupName);

    Future<?> schedule(Runnable command, long delay, TimeUnit unit);

    <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

    Future<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit);

    Future<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);

    String dumpThreadInfo();
}
