/*
 * Declares the switches and alarm sends a forwarder hands on. An alarm goes out either as a
 * WKAlarm object or as a component name, an error code and a message map.
 */
package unnamed;

import com.alibaba.wukong.analytics.WKAlarm;

import java.util.Map;

/** The analytics service AnalyticsProxy forwards to (usage switch, logging switch, alarms). */
public interface AnalyticsServiceListener {
    boolean isUsageAllowed();

    boolean isLoggingEnabled();

    void setEnabled(boolean enabled);

    void sendAlarm(WKAlarm alarm);

    void sendAlarmWithCode(String componentName, int errorCode, Map<String, String> message);

    void sendAlarmLegacy(WKAlarm alarm);

    void sendAlarmWithParams(String componentName, int errorCode, Map<String, String> message);

    void sendAlarmSilently(WKAlarm alarm);
}
