package com.alibaba.android.dingtalkbase.weather;

/**
 * The parts of the day the weather background is coloured for.
 */
public enum TimePoint {
    MIDNIGHT, DAWN, MORNING, AFTERNOON, EVENING, NIGHT
}
