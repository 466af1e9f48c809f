/*
 * Runs posted Runnables one after another on a single worker thread, in the order they were
 * posted. The thread exits after 3 seconds idle, and the next post starts a new one named with the
 * next number from a counter shared by all instances.
 */
package com.alibaba.analytics.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UtHandler2Executor {

    private ScheduledThreadPoolExecutor schedule = null;
    private static final AtomicInteger integer = new AtomicInteger();

    public UtHandler2Executor() {
        schedule = new ScheduledThreadPoolExecutor(1, new UtHandlerThreadFactory());
        // allowCoreThreadTimeOut(true) rejects a zero keep-alive time, so the keep-alive is set
        // first.
        schedule.setKeepAliveTime(3000, TimeUnit.MILLISECONDS);
        // 核心线程也允许超时销毁
        schedule.allowCoreThreadTimeOut(true);
    }

    public void post(Runnable runnable) {
        // submit wraps the task in a Future that is dropped here, so an exception thrown by the
        // runnable is stored in that Future and not rethrown on the worker thread.
        schedule.submit(runnable);
    }

    public static class UtHandlerThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter is static, so thread names keep rising across every executor and every
            // restart after an idle timeout: UtHandlerThread:0, then UtHandlerThread:1, and so on.
            int count = integer.getAndIncrement();
            return new Thread(runnable, "UtHandlerThread:" + count);
        }

    }
}
