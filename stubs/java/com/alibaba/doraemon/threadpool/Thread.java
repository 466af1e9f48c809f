/*
 * Stand-in for the Doraemon framework's Thread (the maker's in-house Android library, not served):
 * the "THREAD" artifact: one task run on the shared pool, optionally in a named group\n * with a concurrency limit. Implemented by com.alibaba.doraemon.impl.threadpool.ThreadImpl; the\n * members are those it overrides.
 */
package com.alibaba.doraemon.threadpool;

import android.os.Handler;

import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.threadpool.ThreadLaunchFriendlyType;

import java.util.concurrent.Callable;

public interface Thread {
    void addThread2Group(String group);

    void cancel(boolean mayInterruptIfRunning);

    void cancelGroupThread(boolean mayInterruptIfRunning);

    String dumpThreadStatus();

    String getGroupName();

    Priority getPriority();

    int groupWaitingSize(String groupName);

    boolean isCancelled();

    void pauseGroupThread();

    void removeThreadFromGroup(String group);

    void resumeGroupThread();

    void setGroupCancelOpt(boolean cancelOpt);

    void setGroupConcurrents(int concurrents);

    void setLaunchFriendlyType(ThreadLaunchFriendlyType launchFriendlyType);

    void setPriority(Priority priority);

    void start(Callable<?> callable, Handler.Callback callback);

    void start(ProgressCallable<?> progressCallable);

    void start(Runnable runnable);

    void start(String name, Callable<?> callable, Handler.Callback callback);

    void start(String name, Runnable runnable);
}
