/*
 * Adapter with empty launch status callbacks, so subclasses override only what they need; onLogin
 * and onFirstActivityShow are extra hooks declared here, not by the interface.
 */
package com.alibaba.dingtalk.startup.lifecycle;

import unnamed.LaunchStatusListener;

/**
 * 扩展   StatusListener,暴露更多的 Lifecycle 数据
 */
public abstract class LaunchStatusExtListener implements LaunchStatusListener {


    @Override
    public void onHomeShow() {

    }

    @Override
    public void onIdle() {

    }

    public void onLogin() {

    }


    /**
     * 业务壳的第一个 Activity 显示
     */
    public void onFirstActivityShow() {

    }

    @Override
    public void onLaunchBegin() {

    }

    @Override
    public void onLaunchFinish() {

    }

}
