/*
 * Kept as a no-op: setCondition ignores its argument and isMonitorEnabled always returns true.
 */
package com.alibaba.android.dingtalkbase.settings;

@Deprecated
public class ANROccurMonitorSwitch {

    public interface MonitorCondition {
        boolean isEnabled();
    }

    public static void setCondition(MonitorCondition condition) {
        // noop
    }

    public static boolean isMonitorEnabled() {
        return true;
    }

}
