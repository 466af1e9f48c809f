package com.alibaba.android.dingtalkbase.unifyfloatwindow;

/**
 * Size levels of the unified float window.
 */
public enum UnifyFloatWindowLevel {
    UNKNOWON, SMALL, MEDIUM, LARGE
}
