package com.dingtalk.nest.thread_pool;

/**
 * The monitored thread pool's kind (an enum of the native nest engine's interface). The tree names only FOREGROUND_THREAD, the default its
 * records start with, so that is the one constant here.
 */
public enum MonitorThreadPoolType {
    FOREGROUND_THREAD
}
