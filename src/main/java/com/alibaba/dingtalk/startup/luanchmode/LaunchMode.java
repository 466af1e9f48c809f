package com.alibaba.dingtalk.startup.luanchmode;

/**
 * A way the app was launched, which a launch task may be limited to (LaunchTask.getLaunchModes;
 * null there means every mode). No mode is named by the code yet.
 */
public enum LaunchMode {
}
