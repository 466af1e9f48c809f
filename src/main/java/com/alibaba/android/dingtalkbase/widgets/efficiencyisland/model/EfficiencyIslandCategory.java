package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model;

/**
 * Categories of efficiency-island tasks, declared in display priority order.
 */
public enum EfficiencyIslandCategory {
    DINGER, NETWORK, ONE, CHECK_IN, CALENDAR, MEETING, TODO, LIVE, OTHER, NOTIFICATION, DEVICE_LOGIN_STATUS
}
