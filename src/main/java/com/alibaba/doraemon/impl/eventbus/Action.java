package com.alibaba.doraemon.impl.eventbus;

import java.lang.reflect.Method;

/**
 * A callback call held back while its owner was stopped or paused (the maids' queue): the method
 * and its arguments, replayed on the delegate when the owner resumes.
 */
public class Action {
    public final Method mMethod;
    public final Object[] mArgs;

    public Action(Method method, Object[] args) {
        this.mMethod = method;
        this.mArgs = args;
    }
}
