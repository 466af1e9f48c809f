package com.alibaba.android.dingtalkui.floatwindow.model;

/**
 * How a float window shows its list entries: as they are, or struck through (a cancelled item).
 */
public enum DtFloatWindowContentStyle {
    NORMAL_STYLE,
    CANCEL_STYLE
}
