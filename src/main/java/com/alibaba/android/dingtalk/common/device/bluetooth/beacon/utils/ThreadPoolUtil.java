/*
 * Lazily creates one shared scheduled thread pool whose core size equals the processor count, and
 * returns that same pool on each later call.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.beacon.utils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadPoolUtil {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static ScheduledExecutorService executor;

    public static ScheduledExecutorService getExecutor() {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(CPU_COUNT);
        }
        return executor;
    }
}
