/*
 * Groups two dp size constants and one millisecond duration constant.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

public class EfficiencyConstants {
    public static final float DEFAULT_SIZE_DP = 32.0f;
    public static final float LARGE_SIZE_DP = 112.0f;
    public static final long DURATION_MILLIS = 500;
}
