package com.alibaba.doraemon;

/** A task's priority in the task runners, lowest first: a higher one is taken from the queue first. */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
