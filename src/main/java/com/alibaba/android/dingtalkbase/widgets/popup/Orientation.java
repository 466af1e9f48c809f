package com.alibaba.android.dingtalkbase.widgets.popup;

/** How a popup's or float window's footer lays out its actions: side by side, or stacked. */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
