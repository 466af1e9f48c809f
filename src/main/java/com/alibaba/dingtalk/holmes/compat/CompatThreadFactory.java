package com.alibaba.dingtalk.holmes.compat;

import java.util.concurrent.ThreadFactory;

/**
 * Holds no state; every thread is made as HolmesLogANRCompat's executor makes its own
 * (named with its tag).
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
        return new Thread(runnable, "HolmesLogANRCompat");
    }
}
