package com.alibaba.dingtalk.startup.launchFriendly;

/**
 * When a background task may run during start-up: held until the launch finishes
 * (LAUNCH_FRIENDLY, LaunchFriendlyStrategy), held until the application's start-up callback
 * (APPLICATION_FRIENDLY, ApplicationFriendlyStrategy), or at once (NONE).
 */
public enum LaunchFriendlyType {
    LAUNCH_FRIENDLY,
    APPLICATION_FRIENDLY,
    NONE
}
