/*
 * Central handler for JSON conversion failures. Outside running mode 1 it prints and traces the
 * failure. When the alarm switch is on, it also raises a sampled debug alarm carrying the stack
 * trace, and it forwards the throwable as a risk exception. The isSkipAlarm flag suppresses both
 * the alarm and the forwarding. In running mode 1 the throwable is handed to Errors.rethrow
 * instead.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.alarm.AlarmInfo;
import com.alibaba.doraemon.Doraemon;
import com.ta.utdid2.android.utils.AESUtils;

import java.util.HashMap;

import unnamed.Errors;

public class BaseJson {
    
    public static final int jsonAlarmId = 2023071803;
    
    public static final String logTag = "json";
    
    public static final String encryptedAlarmParam = "F4B3F719A7BF1B802A0744056EB38923DC8A15CC7F62C91C6E74A2FFCE092E105ABF50A1CE8083C7BA72B495945C679031C53465C029334CD3A0B0C539AC2C963FAFE78700D24B464B316B6F00B772C0D0C481C660B2B54BCB23B429F912AC2B2686C3CEE21BF3CA165017D35981E18012A1F1B9697441D463779FFC81945BE7";
    
    /**
     * Reports with both the alarm and the forwarding allowed.
     */
    public static void reportJsonError(Throwable throwable) {
        handleJsonError(throwable, false);
    }
    
    public static void handleJsonError(Throwable throwable, boolean isSkipAlarm) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (Doraemon.getRunningMode() != 1) {
            TraceUtils.trace(logTag, null, "json convert fail");
            if (isJsonErrorAlarmEnabled() && !isSkipAlarm) {
                String stack = Log.getStackTraceString(throwable);
                HashMap<String, String> data = new HashMap<>(3);
                data.put("stack", stack);
                AlarmInfo alarm = new AlarmInfo(logTag, 2023071803).desc("json convert fail").addExtra(data);
                // The alarm id literal equals jsonAlarmId; the encrypted constant is decrypted on
                // each call and passed along with the sample rate.
                MainModuleInterface.getInterfaceImpl().alarmDebug(alarm, AESUtils.decrypt(encryptedAlarmParam), getAlarmSampleRate());
            }
            if (!isSkipAlarm) {
                MainModuleInterface.getInterfaceImpl().sendRiskExceptionToEmas(logTag, throwable);
                return;
            }
            return;
        }
        Errors.rethrow(throwable);
    }
    
    public static int getAlarmSampleRate() {
        GaeaConfigInterface companion = GaeaConfigInterface.companion.getInstance();
        // The rate is configured as a string and converted to int, with 10000 as both the config
        // fallback and the conversion fallback.
        return ConvertVoUtil.toInt(companion.readStringValue(Module.GENERAL.getValue(), "config_alarm_json_sample_android", "10000", false), 10000);
    }
    
    public static boolean isJsonErrorAlarmEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "enable_alarm_json_error_v2_android", false, true);
    }
}
