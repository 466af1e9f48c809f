/*
 * Launch task that always reports async; isAsync is final.
 */
package com.alibaba.dingtalk.startup.task;

/**
 * 抽象的线程池任务
 */
public abstract class AsyncLaunchTask extends AbsLaunchTask {

    @Override
    public final boolean isAsync() {
        return true;
    }

}
