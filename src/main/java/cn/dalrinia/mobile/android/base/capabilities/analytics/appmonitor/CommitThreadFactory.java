/*
 * Thread factory for the alarm commit executor. Every thread it makes has a fixed name, which
 * shows up in thread dumps, and is a daemon, so it does not keep the JVM running.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.appmonitor;

import java.util.concurrent.ThreadFactory;

public final class CommitThreadFactory implements ThreadFactory {

    public static final CommitThreadFactory INSTANCE = new CommitThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "qw-app-monitor-alarm");
        thread.setDaemon(true);
        return thread;
    }
}
