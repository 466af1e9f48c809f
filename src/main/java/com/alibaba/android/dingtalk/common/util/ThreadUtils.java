/*
 * Gets a Doraemon THREAD artifact, adds it to a named group, sets the group's concurrency and
 * gives it IMMEDIATE priority.
 */
package com.alibaba.android.dingtalk.common.util;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;

/**
 * Thread
 *
 */
public class ThreadUtils {

    /**
     * 在指定线程组中，并发数为 1
     *
     * @param groupName 组名称
     * @return threadInstance
     */
    public static com.alibaba.doraemon.threadpool.Thread getThreadInGroup(String groupName) {
        // The artifact is cast and configured without a null check, so it must be available. Group
        // concurrency here is fixed at 1.
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(groupName);
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.IMMEDIATE);
        return thread;
    }

    public static com.alibaba.doraemon.threadpool.Thread getThreadInGroupWithConcurrents(String groupName, int concurrents) {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(groupName);
        thread.setGroupConcurrents(concurrents);
        thread.setPriority(Priority.IMMEDIATE);
        return thread;
    }

}
