/*
 * Holds one static alarm listener and forwards alarms to it; without one, alarms are dropped.
 */
package com.alibaba.wukong.analytics;

import java.util.Map;

/**
 * 机器人SDK告警工具
 */
public class WKRobotAlarmTools {

    public static AlarmListener listener;

    /**
     * 显式调用是否进行sendAlarm
     */
    public static void sendAlarm(String errorCode, Map<String, String> errorMsg, int errorType) {
        // Reading the field once into a local means a concurrent setListener(null) cannot clear it
        // between the check and the call.
        AlarmListener current = listener;
        if (current == null) {
            return;
        }
        current.onAlarm(errorCode, errorMsg, errorType);
    }

    public static void setListener(AlarmListener l) {
        listener = l;
    }

    public static interface AlarmListener {

        public void onAlarm(String errorCode, Map<String, String> errorMsg, int errorType);
    }
}
