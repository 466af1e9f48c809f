/*
 * Empty-bodied LaunchListener callbacks, so subclasses such as the friendly strategies override
 * only the events they react to; onStartup and onLaunchFinish are the ones they use.
 */
package com.alibaba.dingtalk.startup.lifecycle.v2;

import unnamed.LaunchListener;

/**
 * Lifecycle V2
 */
public class LaunchStatusListenerV2Adapter implements LaunchListener {

    @Override
    public void onStartup() {

    }

    @Override
    public void onScreenShown(String page) {
    }

    @Override
    public void onScreenHidden(String page) {

    }

    @Override
    public void onHomeShow() {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onLaunchBegin() {

    }

    @Override
    public void onLaunchFinish() {

    }
}
