/*
 * Holds three process-wide executors for sync work, all built once in the static initializer when
 * the class is first loaded. Callers reach them through the public fields or the getters, which
 * return those same instances.
 */
package com.alibaba.wukong.syncv2.util;

import com.alibaba.doraemon.impl.threadpool.ThreadLaunchFriendlyType;

import java.util.concurrent.Executor;

import unnamed.TaskThreadGroup;

public class SyncThreadUtils {

    public static final TaskThreadGroup syncImExecutor;
    public static final Executor rebaseImExecutor;
    public static final Executor syncSdkInitExecutor;

    static {
        // The two IM groups are built with the same size argument and the launch-friendly type,
        // while the init group gets 1 and NONE.
        syncImExecutor = new TaskThreadGroup("sync-im-task", 6, ThreadLaunchFriendlyType.LAUNCH_FRIENDLY);
        rebaseImExecutor = new TaskThreadGroup("rebase-im-task", 6, ThreadLaunchFriendlyType.LAUNCH_FRIENDLY);
        syncSdkInitExecutor = new TaskThreadGroup("sync-sdk-init", 1, ThreadLaunchFriendlyType.NONE);
    }

    public static Executor getSyncSdkInitExecutor() {
        return syncSdkInitExecutor;
    }

    public static Executor getRebaseImExecutor() {
        return rebaseImExecutor;
    }

    public static Executor getSyncImExecutor() {
        return syncImExecutor;
    }

}
