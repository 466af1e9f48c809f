/*
 * Queues submitted tasks until onLaunchFinish arrives, then runs them and unregisters from
 * EventBus2.
 */
package com.alibaba.dingtalk.startup.launchFriendly;

import unnamed.LaunchListener;

/**
 * LaunchFinish 事件发生后执行提交进来的任务
 */
public class LaunchFriendlyStrategy extends BaseFriendlyStrategy implements LaunchListener {


    @Override
    public void onLaunchFinish() {
        runPendingTasks();
    }

}
