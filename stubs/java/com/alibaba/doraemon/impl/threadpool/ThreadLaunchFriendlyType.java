/*
 * Stand-in for the Doraemon framework's ThreadLaunchFriendlyType (the maker's in-house Android library, not served):
 * how a thread group behaves while the app is starting.
 */
package com.alibaba.doraemon.impl.threadpool;

public enum ThreadLaunchFriendlyType {
    NONE,
    LAUNCH_FRIENDLY,
    APPLICATION_FRIENDLY
}
