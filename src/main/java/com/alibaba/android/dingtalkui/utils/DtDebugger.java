/*
 * Holds one volatile debug flag per instance, readable and writable from any thread.
 */
package com.alibaba.android.dingtalkui.utils;

/**
 * 保存调试开关
 */
public class DtDebugger {
    public volatile boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
