/*
 * Routes analytics requests to an AnalyticsServiceListener taken from AuthAnalytics when the
 * shared INSTANCE is built, and replaceable later through setListener. Every forwarding method
 * first calls checkListener, which only logs when the listener is null. It then either forwards
 * the call or, with no listener, does nothing or returns false. The nested classes hold scope-name
 * strings, such as the BASE scope the trace handlers pass when opening spans.
 */
package com.alibaba.wukong.analytics;

import com.alibaba.wukong.auth.AuthAnalytics;

import java.util.Map;

import unnamed.AnalyticsServiceListener;
import unnamed.Logger10;

/**
 * To provide a gateway to analytics service.
 * 
 */
public class AnalyticsProxy {

    // analytics service listener
    public AnalyticsServiceListener listener = AuthAnalytics.getAnalyticsServiceListener();

    // singleton instance
    public static AnalyticsProxy INSTANCE = new AnalyticsProxy();

    /**
     * common statistics scope name
     */
    public class ScopeNames {
        /**
         * Scope names are plain strings handed to calls such as TraceUtils.startTrace in the trace
         * handlers.
         */
        public static final String BASE = "base";
        public static final String IM = "im";
        public static final String AUTH = "auth";
        public static final String SYNC = "sync";
        public static final String SYNC_V2 = "sync_v2";
        public static final String SYNC_SDK = "sync_sdk";
    }

    /**
     * common statistics scope for push sdk
     */
    public class PushScope {
        public static final String PUSH_SCOPE = "push";
    }

    /**
     * Returns the instance created during class initialization; the lock guards no state, so every
     * caller gets the same object.
     */
    public static synchronized AnalyticsProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Null is accepted; afterwards the boolean queries return false and the other calls do nothing
     * beyond the logged error.
     */
    public void setListener(AnalyticsServiceListener listener) {
        this.listener = listener;
    }

    /**
     * @see AnalyticsServiceListener#isUsageAllowed()
     */
    public boolean isUsageAllowed() {
        checkListener();
        // With no listener this yields false, so PushTraceHandler and SyncTraceHandler treat a
        // missing listener as usage not allowed and skip their work.
        return listener != null && listener.isUsageAllowed();
    }

    /**
     * @see AnalyticsServiceListener#isLoggingEnabled()
     */
    public boolean isLoggingEnabled() {
        checkListener();
        return listener != null && listener.isLoggingEnabled();
    }

    /**
     * @see AnalyticsServiceListener#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        checkListener();
        if (listener != null) listener.setEnabled(enabled);
    }

    /**
     * @see AnalyticsServiceListener#sendAlarm(WKAlarm)
     */
    public void sendAlarm(WKAlarm alarm) {
        checkListener();
        if (listener != null) listener.sendAlarm(alarm);
    }

    /**
     * @see AnalyticsServiceListener#sendAlarmWithCode(String, int,
     *      Map)
     */
    @Deprecated
    public void sendAlarmWithCode(String componentName, int errorCode, Map<String, String> message) {
        checkListener();
        if (listener != null) listener.sendAlarmWithCode(componentName, errorCode, message);
    }

    /**
     * @see AnalyticsServiceListener#sendAlarmLegacy(WKAlarm)
     */
    @Deprecated
    public void sendAlarmLegacy(WKAlarm alarm) {
        checkListener();
        if (listener != null) listener.sendAlarmLegacy(alarm);
    }

    /**
     * @see AnalyticsServiceListener#sendAlarmWithParams(String, int,
     *      Map)
     */
    @Deprecated
    public void sendAlarmWithParams(String componentName, int errorCode, Map<String, String> message) {
        checkListener();
        if (listener != null) listener.sendAlarmWithParams(componentName, errorCode, message);
    }

    /**
     * @see AnalyticsServiceListener#sendAlarmSilently(WKAlarm)
     */
    public void sendAlarmSilently(WKAlarm alarm) {
        checkListener();
        if (listener != null) listener.sendAlarmSilently(alarm);
    }

    /**
     * Only logs and never throws, so each caller must still check for null itself.
     */
    public final void checkListener() {
        if (listener == null) {
            Logger10.error("mAnalyticsServiceListener is null.");
        }
    }
}
