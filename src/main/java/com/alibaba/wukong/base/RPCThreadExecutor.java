/*
 * Runs RPC work on a process-wide thread pool reached through getInstance, whose holder class
 * creates the single instance on first use. Threads are named "RPCThreadExecutor #1", "#2" and so
 * on from a shared counter.
 */
package com.alibaba.wukong.base;

import com.alibaba.doraemon.utils.StringUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import android.annotation.NonNull;

/**
 * RPC约定线程
 */
public class RPCThreadExecutor {

    public static final String THREAD_NAME_PREFIX = "RPCThreadExecutor";

    public final AtomicInteger threadCounter = new AtomicInteger(1);

    public final ThreadPoolExecutor executor;


    public RPCThreadExecutor() {
        final ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                return new Thread(runnable,
                        StringUtils.getAppendString(THREAD_NAME_PREFIX, " #", String.valueOf(threadCounter.getAndIncrement())));
            }
        };
        // With an unbounded queue the pool never grows past its two core threads; further tasks
        // wait in FIFO order, and the maximum size and 60-second idle limit have no effect.
        executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    public static RPCThreadExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static final class InstanceHolder {

        public static final RPCThreadExecutor INSTANCE = new RPCThreadExecutor();

        public static RPCThreadExecutor getInstance() {
            return INSTANCE;
        }
    }
}
