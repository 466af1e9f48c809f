/*
 * Stand-in for the Motu crash-reporting SDK's CrashReport (the maker's crash reporter, whose upload server
 * this build cannot reach). One caught crash as the listeners see it.
 */
package com.alibaba.motu.crashreporter;

public class CrashReport {
    public final Thread thread;
    public final Throwable throwable;
    public final long time;

    public CrashReport(Thread thread, Throwable throwable, long time) {
        this.thread = thread;
        this.throwable = throwable;
        this.time = time;
    }
}
