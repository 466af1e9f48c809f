package unnamed;

import com.alibaba.dingtalk.launcherbase.alarm.AlarmInfo;

/**
 * monitor the Alarm information.
 */
public interface AlarmListener {
    /**
     * @param info the alarm AlarmInfo.
     */
    public void onAlarm(AlarmInfo info);
}
