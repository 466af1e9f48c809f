/*
 * Runs tasks on a single-thread scheduled executor whose worker threads come from the factory
 * below. Immediate tasks go through submit, and delayed ones go through schedule in milliseconds.
 * The constructor also adds that executor to a list, and shutdownAll stops every executor in the
 * list.
 */
package com.selrovel.protocol.thread;

import com.selrovel.protocol.android.log.TraceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class DefaultExecutor extends IOExecutor {

    public ScheduledExecutorService executor;
    public List<ScheduledExecutorService> executors;
    /**
     * Every worker thread is named ioWorker, so all workers of this class share that name.
     */
    public ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("ioWorker");
            return thread;
        }
    };

    public DefaultExecutor() {
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
        executors = new ArrayList<ScheduledExecutorService>();
        executors.add(executor);
    }

    @Override
    public void remove(Runnable task) {
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public void execute(Runnable task) {
        // submit wraps the task in a Future that is dropped here, so an exception thrown by the
        // task stays inside that Future and is not reported.
        executor.submit(task);
    }

    @Override
    public void schedule(Runnable task, long delay) {
        executor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void shutdownAll() {
        // An exception from any shutdown call ends the loop and is only logged, so executors later
        // in the list are not shut down.
        try {
            for (ScheduledExecutorService executor :
                    executors) {
                executor.shutdown();
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("shutdown exception", e);
        }
    }

    @Override
    public boolean isShutdown() {
        // Reports only the executor created in the constructor, not the others in the list.
        return executor.isShutdown();
    }
}
