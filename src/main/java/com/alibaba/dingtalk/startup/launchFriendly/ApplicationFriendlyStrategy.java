/*
 * Runs every queued task when the onStartup callback arrives.
 */
package com.alibaba.dingtalk.startup.launchFriendly;

/**
 * Application 层面的友好策略
 */
public class ApplicationFriendlyStrategy extends BaseFriendlyStrategy {

    @Override
    public void onStartup() {
        runPendingTasks();
    }
}
