/*
 * Runs inflate tasks from every AsyncLayoutInflaterPlus on one shared, lazily created
 * single-thread pool, and remembers each inflater's submitted runnables so they can be cancelled
 * together. execute records the runnable under its inflater before submitting it; cancel drops
 * that record and pulls any of those runnables still waiting in the queue.
 */
package com.alibaba.android.dingtalkbase.performance.preload;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import android.annotation.NonNull;

/**
 * 提供{@link AsyncLayoutInflaterPlus}之间的全局执行器
 */
@Deprecated
public class GlobalPreloadExecutor implements PreloadExecutor {
    public static final int KEEP_ALIVE_SECONDS = 60;

    /**
     * Names threads "GlobalInflate #1", "GlobalInflate #2" and so on, and runs them at maximum
     * priority.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, StringUtils.concatObjects("GlobalInflate", " #", counter.getAndIncrement()));
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };

    public static volatile GlobalPreloadExecutor instance;

    @NonNull
    public final ThreadPoolExecutor executor;
    /**
     * Runnables stay listed until cancel is called for their inflater, including ones that have
     * already run.
     */
    public final Map<AsyncLayoutInflaterPlus, CopyOnWriteArrayList<Runnable>> pendingTasks = new ConcurrentHashMap<>();

    public static GlobalPreloadExecutor getInstance() {
        if (instance == null) {
            synchronized (GlobalPreloadExecutor.class) {
                if (instance == null) {
                    instance = new GlobalPreloadExecutor();
                }
            }
        }
        return instance;
    }

    public GlobalPreloadExecutor() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // One core and one maximum thread with an unbounded queue, so tasks run one at a time in
        // submission order. Because core timeout is allowed, the thread ends after 60 idle seconds
        // and a new one is made for the next task.
        executor = new ThreadPoolExecutor(1, 1,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(@NonNull AsyncLayoutInflaterPlus inflater, @NonNull AsyncLayoutInflaterPlus.InflateTask task) {
        CopyOnWriteArrayList<Runnable> runnables = pendingTasks.get(inflater);
        if (runnables == null) {
            runnables = new CopyOnWriteArrayList<>();
        }
        pendingTasks.put(inflater, runnables);

        Runnable runnable = new AsyncLayoutInflaterPlus.InflateRunnable(task, inflater.getPageName());
        runnables.add(runnable);
        executor.execute(runnable);

    }

    @Override
    public void cancel(@NonNull AsyncLayoutInflaterPlus inflater) {
        List<Runnable> runnables = pendingTasks.remove(inflater);
        if (runnables != null) {
            // ThreadPoolExecutor.remove only takes tasks still queued; a runnable already running
            // finishes.
            for (Runnable runnable : runnables) {
                executor.remove(runnable);
            }
        }
    }
}
