/*
 * Sends a text message through the main module's robot alarm call, gated by a percentage sample.
 */
package com.alibaba.android.dingtalk.common.util;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.HashMap;
import java.util.Random;

import unnamed.MapHelper;

/**
 * 钉钉钉钉监控机器人
 *
 */
public class RobotAlarmUtil {

    /**
     * Passed unchanged to robotAlarmByEncryptURL; it is not decoded here.
     */
    public static final String encryptedUrl = "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFdLEpj92nJUkP+5JOkSWxiNw2v7/ONB1a+alx6MdBCJ6brOxRyTa4LrimjGbWHhP6FOFjZ+i/C4R6iXXX0zQI+vDuCJ2sj5iZ/PJlsvvNZsU=";
    public static final String alarmKey = "alarm";

    /**
     * 指定监控小群发送消息
     *
     * @param message text
     */
    public static void sendAlarm(String message) {
        // A scale of 100 always passes the sample, because nextInt(100) returns 0 to 99.
        sendAlarmIfSampled(message, encryptedUrl, 100);
    }

    /**
     * 按抽样比例发送告警
     *
     * @param message text
     * @param encryptedUrl 通道
     * @param scale 抽样比例，百分比
     */
    public static void sendAlarmIfSampled(String message, String encryptedUrl, int scale) {
        // Sends when scale exceeds a draw from 0 to 99. Scale 30 passes for draws 0 to 29, about
        // 30% of calls, and 0 or less never sends. An empty or null message is dropped after
        // sampling.
        if (scale > new Random().nextInt(100)) {
            if (!TextUtils.isEmpty(message)) {
                HashMap param = MapHelper.singletonMap(alarmKey, message);
                MainModuleInterface.getInterfaceImpl().robotAlarmByEncryptURL(encryptedUrl, param);
            }
        }
    }
}
