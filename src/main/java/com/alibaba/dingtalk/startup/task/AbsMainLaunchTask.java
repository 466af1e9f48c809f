package com.alibaba.dingtalk.startup.task;

/**
 * 抽象的主线程任务
 */
public abstract class AbsMainLaunchTask extends AbsLaunchTask {

}
