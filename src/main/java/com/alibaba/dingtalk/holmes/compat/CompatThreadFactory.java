package com.alibaba.dingtalk.holmes.compat;

import java.util.concurrent.ThreadFactory;

/**
 * Holds no state; every thread comes from
 * HolmesLogANRCompat$Companion$sThreadPoolExecutor$2.createThread.
 */
public final class CompatThreadFactory
        implements ThreadFactory {
    public CompatThreadFactory() {
    }

    // The argument is ignored.
    public CompatThreadFactory(int marker) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return HolmesLogANRCompat$Companion$sThreadPoolExecutor$2.createThread(runnable);
    }
}
