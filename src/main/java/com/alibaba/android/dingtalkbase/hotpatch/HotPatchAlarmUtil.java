/*
 * Reports hot-patch failures as analytics alarms. reportAlarm drops the call unless message, code
 * and reason are all non-empty, then writes a trace line and, unless the running mode is 1, sends
 * the WKAlarm that buildAlarm assembles.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.WKAlarm;

import java.util.HashMap;

import unnamed.PairMaps;

public class HotPatchAlarmUtil {
    public static final String alarmModule = "hotpatch";
    public static final int alarmCode = 7000;

    public static void reportAlarm(String msg, String code, String reason) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(code) || TextUtils.isEmpty(reason)) {
            return;
        }
        HotPatchTraceUtil.trace(BaseCoreStringUtils.concatStrings("alarm code=", code, ", reason=", reason, ", desc=", msg));
        if (Doraemon.getRunningMode() != 1) {
            AnalyticsProxy.getInstance().sendAlarm(buildAlarm(msg, code, reason));
        }
    }

    public static WKAlarm buildAlarm(String msg, String code, String reason) {
        // The caller's code and reason travel in the extra map under the keys "code" and "error",
        // while the code and module fields repeat the class constants.
        HashMap tags = PairMaps.newMapOfPairs("code", code, "error", reason);
        WKAlarm alarm = new WKAlarm();
        alarm.code = 7000;
        alarm.module = "hotpatch";
        alarm.extra = tags;
        alarm.desc = msg;
        return alarm;
    }
}
