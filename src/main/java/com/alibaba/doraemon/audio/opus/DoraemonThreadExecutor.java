package com.alibaba.doraemon.audio.opus;

import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.threadpool.TaskRunnerFactory;
import com.alibaba.doraemon.threadpool.BaseTaskRunner;

/**
 * Runs the posted runnables on doraemon's task runner, in one task group that runs at most the
 * given number at once (one: in the order posted), at the given priority.
 */
public class DoraemonThreadExecutor {
    private final String mGroupName;
    private final Priority mPriority;

    public DoraemonThreadExecutor(String groupName, int concurrents, Priority priority) {
        mGroupName = groupName;
        mPriority = priority;
        TaskRunnerFactory.getRunner().setGroupConcurrents(groupName, concurrents);
    }

    public void postRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        TaskRunnerFactory.getRunner().runTask(mGroupName, new BaseTaskRunner.RunnableAdapter<Object>(runnable, null),
                null, mGroupName, mPriority);
    }
}
