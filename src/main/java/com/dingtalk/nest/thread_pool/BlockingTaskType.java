package com.dingtalk.nest.thread_pool;

/**
 * Which kind of blocking a monitored task showed (an enum of the native nest engine's interface).
 * The tree names only NONE, the default a task's record starts with, so that is the one constant
 * here.
 */
public enum BlockingTaskType {
    NONE
}
