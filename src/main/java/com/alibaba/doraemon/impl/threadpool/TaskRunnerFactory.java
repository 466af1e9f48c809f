package com.alibaba.doraemon.impl.threadpool;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.threadpool.BaseTaskRunner;

/** The process's task runner: TaskRunnerV2 while the task runner switch is on, else TaskRunner. */
public final class TaskRunnerFactory {
    private TaskRunnerFactory() {
    }

    public static BaseTaskRunner getRunner() {
        return DoraemonSwitch.isThreadTaskRunnerOptEnable() ? TaskRunnerV2.getInstance() : TaskRunner.getInstance();
    }
}
