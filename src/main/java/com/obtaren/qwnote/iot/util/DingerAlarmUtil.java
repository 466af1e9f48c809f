/*
 * Sends named alarms with a message through the alarm dependency held by ConnectionEnv. Every
 * public method ends in report, so nothing is sent while that dependency is absent.
 */
package com.obtaren.qwnote.iot.util;

import com.obtaren.qwnote.iot.connection.ConnectionEnv;

import java.util.Map;

public class DingerAlarmUtil {
    public static final String KEY_SCAN_TIME_OUT = "dinger_scan_time_out";

    /**
     * bonded device
     */
    public static void alarmBondedDevice() {
        report("bonded_device", "");
    }

    /**
     * ble ota fail
     */
    public static void alarmBleOtaFail(Map<String, String> context, String msg) {
        report("ble_ota_fail", msg);
    }

    /**
     * Reports an alarm with the given key and message.
     */
    public  static void alarmOnce(final String key, String message) {
        report(key, message);
    }

    private static void report(String alarmKey, String alarmContent) {
        // A null dependency drops the alarm silently instead of failing the caller.
        if (ConnectionEnv.dep() != null) {
            ConnectionEnv.dep().alarm.alarmOnce(alarmKey, alarmContent);
        }
    }
}
