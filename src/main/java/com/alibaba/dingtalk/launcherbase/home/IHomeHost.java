package com.alibaba.dingtalk.launcherbase.home;

/**
 * The home screen that hosts a module's home page.
 */
public interface IHomeHost {
}
