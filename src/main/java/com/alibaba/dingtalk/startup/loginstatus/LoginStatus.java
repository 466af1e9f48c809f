package com.alibaba.dingtalk.startup.loginstatus;

/**
 * Which login state a launch task runs in (LaunchTask.getLoginStatus); ALL runs in any state.
 */
public enum LoginStatus {
    ALL
}
