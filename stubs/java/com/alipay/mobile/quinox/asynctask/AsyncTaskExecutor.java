/*
 * Stand-in for the Alipay mobile framework's AsyncTaskExecutor (the maker's app framework, not
 * served): the process's executor for short background work, here a shared pool of worker threads.
 */
package com.alipay.mobile.quinox.asynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutor {
    private static final AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();

    private final AtomicInteger mThreadCount = new AtomicInteger();
    private final ExecutorService mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "AsyncTaskExecutor-" + mThreadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private AsyncTaskExecutor() {
    }

    public static AsyncTaskExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task on a worker thread that carries the task's name while it runs. */
    public void execute(Runnable runnable, String name) {
        mExecutor.execute(() -> {
            Thread thread = Thread.currentThread();
            String previous = thread.getName();
            if (name != null) {
                thread.setName(name);
            }
            try {
                runnable.run();
            } finally {
                thread.setName(previous);
            }
        });
    }
}
