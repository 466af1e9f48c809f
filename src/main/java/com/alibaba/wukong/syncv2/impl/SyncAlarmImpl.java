/*
 * Turns the sync SDK's error callbacks into analytics alarms. The instance initializer fills
 * alarmInfos, a table from client error code values to an alarm id and a description. onSyncError
 * looks the code up there, applies the running-mode and sampling checks, and passes the code and
 * message to reportAlarm. reportAlarm wraps them in a WKAlarm for the SyncSDK module and sends it
 * through AnalyticsProxy. Codes that have no table entry are dropped silently.
 */
package com.alibaba.wukong.syncv2.impl;

import android.util.Pair;
import android.util.SparseArray;

import com.alibaba.android.sync.SyncAlarmType;
import com.alibaba.android.sync.SyncErrClientCode;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.analytics.WKAlarm;
import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.utils.AuthGrayUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.SyncErrorListener;

class SyncAlarmImpl implements SyncErrorListener {

    public static final String LOG_TAG = "SyncAlarmImpl";
    /**
     * Keyed by SyncErrClientCode value. Seven codes share alarm id 6000002 and differ only in
     * their description, so the id alone does not tell which error happened.
     */
    public final SparseArray<Pair<Integer, String>> alarmInfos = new SparseArray<>();

    {
        alarmInfos.put(SyncErrClientCode.SYNC_DISPATCH_BIZ_DATA_TIMEOUT.getValue(),
                new Pair<>(6000000, "push data timeout"));
        alarmInfos.put(SyncErrClientCode.SYNC_DISPATCH_BIZ_REBASE_TIMEOUT.getValue(),
                new Pair<>(6000001, "push tl2 timeout"));
        alarmInfos.put(SyncErrClientCode.DB_OPEN_MALFORMED.getValue(),
                new Pair<>(6000002, "open db failed"));
        alarmInfos.put(SyncErrClientCode.SYNC_INVALID_ARG.getValue(),
                new Pair<>(6000002, "not call open method"));
        alarmInfos.put(SyncErrClientCode.SYNC_TOPIC_LIST_EMPTY.getValue(),
                new Pair<>(6000002, "topic list empty"));
        alarmInfos.put(SyncErrClientCode.SYNC_REGISTER.getValue(),
                new Pair<>(6000002, "not call setupSupportTopics method"));
        alarmInfos.put(SyncErrClientCode.CLEAR_SYNC_POINT_ERROR.getValue(),
                new Pair<>(6000002, "clear sync point error"));
        alarmInfos.put(SyncErrClientCode.CLEAR_DB_ERROR.getValue(),
                new Pair<>(6000002, "clear db error"));
        alarmInfos.put(SyncErrClientCode.SYNC_NOT_RUN.getValue(),
                new Pair<>(6000002, "not call run method"));
    }

    public SyncAlarmImpl() {
    }

    @Override
    public void onSyncError(SyncAlarmType type, SyncErrClientCode code, String message) {
        // A null code has no table key, so nothing is reported.
        if (code == null) {
            return;
        }
        // Running mode 1 suppresses every alarm; no other mode is checked here.
        if (Doraemon.getRunningMode() == 1) {
            return;
        }

        Pair<Integer, String> alarmPoint = alarmInfos.get(code.getValue());
        if (alarmPoint != null) {
            // With the sampling switch from AuthGrayUtils off, every mapped error is reported;
            // with it on, only those for which WKManager.randomSample(1000) returns true.
            boolean sample = (!AuthGrayUtils.isSyncAlarmSample()
                    || WKManager.randomSample(1000));
            if (sample) {
                HashMap<String, String> args = new HashMap<>(4);
                args.put("code", String.valueOf(code.getValue()));
                args.put("reason", message);
                reportAlarm(args, alarmPoint.first, alarmPoint.second);
            }
        }
    }

    /**
     * Logs the alarm id and description before handing the alarm to AnalyticsProxy. args becomes
     * the alarm's extras and, when called from onSyncError, holds the code and reason.
     */
    public final void reportAlarm(Map<String, String> args, int alarmId, String alarmContent) {
        WKAlarm alarm = new WKAlarm();
        alarm.extras = args;
        alarm.module = "SyncSDK";
        alarm.type = alarmId;
        alarm.desc = alarmContent;

        TraceUtils.logSyncV2("SyncAlarmImpl", "alarm, type:", alarmId, ", desc:", alarmContent);
        AnalyticsProxy.getInstance().sendAlarm(alarm);
    }
}
