package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model;

/**
 * The kind of an efficiency-island foreground task (EfficiencyIslandForegroundTask.taskType). No
 * caller names a kind yet, so a task's type is set only by code that holds one, and unset is null.
 */
public enum EfficiencyIslandTaskType {
}
