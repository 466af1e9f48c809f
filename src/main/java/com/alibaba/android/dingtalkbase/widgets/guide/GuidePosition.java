package com.alibaba.android.dingtalkbase.widgets.guide;

/**
 * Where a guide's arrow points.
 */
public enum GuidePosition {
    UP, DOWN
}
