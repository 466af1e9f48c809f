/*
 * Sends alarm messages to a robot endpoint through MainModuleInterface, identified by an encrypted
 * key and sampled by percentage. Feedback alarms and label-group-config alarms both use the
 * class's stored key with a 100 percent rate.
 */
package com.alibaba.selrovel.photokit.ai.util;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.HashMap;
import java.util.Random;

import unnamed.MapHelper;

/**
 * 机器人告警工具类
 */
public class SmartAlbumRobotAlarmUtil {
    /**
     * 密文URL
     */
    public static final String ENCRYPTED_ROBOT_KEY = "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFZVrLANh8fRUwXR/0FTiKwrJJIhHcXFsLkapae3melF4jHUIypRzfCK2pqqoPYXPBUmmouO9lxOqqM/YzNRU6ajtG0TfHlp7m3y7+c4TlmZY=";

    /**
     * 告警配置符
     */
    public static final String ALARM_TYPE = "alarm";

    /**
     * 告警
     *
     * @param alarmContent 告警内容
     * @param encryptedRobotKey 密文key
     * @param reportPercent 上报百分比
     */
    public static void sendSampledAlarm(String alarmContent, String encryptedRobotKey, int reportPercent) {
        // 按百分比采样上报
        if (reportPercent <= new Random().nextInt(100)) {
            // nextInt(100) yields 0 to 99, so an alarm is sent only when the draw is below
            // reportPercent. A value of 30 sends on 30 of the 100 draws, 100 always sends, and 0
            // or less never does.
            return;
        }
        // Empty content is dropped even after it passes the sample.
        if (!TextUtils.isEmpty(alarmContent)) {
            // The content goes into a single-entry map under the "alarm" key.
            HashMap<String, String> params = MapHelper.singletonMap(ALARM_TYPE, alarmContent);
            MainModuleInterface.getInterfaceImpl().robotAlarmByEncryptURL(encryptedRobotKey, params);
        }
    }

    /**
     * 发送反馈告警
     */
    public static void sendFeedbackAlarm(String content) {
        // 100%上报
        String feedbackRobotKey = ENCRYPTED_ROBOT_KEY;
        SmartAlbumRobotAlarmUtil.sendSampledAlarm(StringUtils.concat("feedback:", content), feedbackRobotKey, 100);
    }

    /**
     * 标签组合配置错误告警
     */
    public static void sendLabelGroupConfigAlarm() {
        String groupConfigIsInvalid = "label group config error";
        String labelGroupErrorRobotKey = ENCRYPTED_ROBOT_KEY;
        // 100%上报
        SmartAlbumRobotAlarmUtil.sendSampledAlarm(groupConfigIsInvalid, labelGroupErrorRobotKey, 100);
    }
}
