package com.alibaba.wukong.auth;

import android.util.Log;

import com.alibaba.wukong.analytics.WKAlarm;

import java.util.Map;

import unnamed.AnalyticsServiceListener;

/**
 * Stand-in for the IM SDK's hookup to its analytics service (none is served here): the listener
 * AnalyticsProxy starts with collects nothing (usage not allowed, so the trace handlers record
 * nothing) and writes each alarm to the Android log; logging follows setEnabled.
 */
public final class AuthAnalytics {
    private static final String TAG = "WKAnalytics";

    private static final AnalyticsServiceListener LISTENER = new AnalyticsServiceListener() {
        private volatile boolean enabled;

        @Override
        public boolean isUsageAllowed() {
            return false;
        }

        @Override
        public boolean isLoggingEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void sendAlarm(WKAlarm alarm) {
            log(alarm);
        }

        @Override
        public void sendAlarmWithCode(String componentName, int errorCode, Map<String, String> message) {
            Log.w(TAG, componentName + " " + errorCode + " " + message);
        }

        @Override
        public void sendAlarmLegacy(WKAlarm alarm) {
            log(alarm);
        }

        @Override
        public void sendAlarmWithParams(String componentName, int errorCode, Map<String, String> message) {
            Log.w(TAG, componentName + " " + errorCode + " " + message);
        }

        @Override
        public void sendAlarmSilently(WKAlarm alarm) {
            log(alarm);
        }

        private void log(WKAlarm alarm) {
            if (alarm != null) {
                Log.w(TAG, alarm.module + " " + alarm.code + " " + alarm.desc);
            }
        }
    };

    private AuthAnalytics() {
    }

    public static AnalyticsServiceListener getAnalyticsServiceListener() {
        return LISTENER;
    }
}
