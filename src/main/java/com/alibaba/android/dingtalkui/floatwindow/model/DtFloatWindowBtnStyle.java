package com.alibaba.android.dingtalkui.floatwindow.model;

/**
 * The look of a float window button: a white (secondary) button or a blue (main) one.
 */
public enum DtFloatWindowBtnStyle {
    WHITE_BUTTON,
    BLUE_BUTTON
}
