/*
 * Sends sync-v2 health data to StatisticsTools: a load rate under "load_rate" whose failures carry
 * defaultErrorCode, loadWarningCode, loadFailureCode or a SyncError code, a downgrade rate, and
 * two count events. One shared instance is created eagerly in InstanceHolder and is reached
 * through either getInstance method.
 */
package com.alibaba.wukong.syncv2.util;

import com.alibaba.android.sync.SyncError;
import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.syncv2.SyncException;

public class SyncV2MonitorUtil {
    public static final String loadRateKey = "load_rate";
    public static final String defaultErrorCode = "8000";
    public static final String loadWarningCode = "8001";
    public static final String loadFailureCode = "8002";
    public static final String downgradeRateKey = "sync_info_downgrade_rate";

    public static SyncV2MonitorUtil getInstance(){
        return InstanceHolder.getInstance();
    }

    public void reportLoadError(Throwable error) {
        // A SyncException that carries a SyncError reports that error's code as text together with
        // its reason; for example, code 5 becomes failure code "5". Without a SyncError, and for
        // any other throwable, the code is "8000" and the reason is the message.
        if (error instanceof SyncException) {
            SyncException syncException = (SyncException) error;
            String errorCode = defaultErrorCode;
            String errorReason;
            SyncError syncError = syncException.getSyncError();
            if (syncError == null) {
                errorReason = syncException.getMessage();
            } else {
                errorCode = String.valueOf(syncError.code);
                errorReason = syncError.reason;
            }
            StatisticsTools.commitRateFailure(loadRateKey, errorCode, errorReason);
        } else {
            StatisticsTools.commitRateFailure(loadRateKey, defaultErrorCode, error.getMessage());
        }
    }

    public void reportLoadWarning(String scenario){
        // The scenario text becomes the failure reason under code "8001"; fetchSyncV2Context
        // passes "get sync info".
        StatisticsTools.commitRateFailure(loadRateKey, loadWarningCode, scenario);
    }

    public void reportLoadFailure(String scenario){
        // Same rate key as the warning, but with code "8002".
        StatisticsTools.commitRateFailure(loadRateKey, loadFailureCode, scenario);
    }

    /** Counts a native sync call that came without its listener (GUESS: the event name). */
    public void reportNullListener(String listenerName) {
        StatisticsTools.commitCountEvent("sync_v2_null_listener", 1.0);
    }

    /**
     * Counted by fetchSyncV2Context when the list or the converted context it reads is null.
     */
    public void reportEmptySyncInfo(){
        StatisticsTools.commitCountEvent("sync_v2_info_empty",1.0);
    }

    public void clearLoadRate(){
        // Commits a success on the load rate; loadSo calls it after each load that succeeds.
        StatisticsTools.commitRateSuccess(loadRateKey);
    }

    public void reportSyncInfoDowngrade(boolean result) {
        if (result) {
            StatisticsTools.commitRateSuccess(downgradeRateKey);
        } else {
            // A failure is committed with an empty code and an empty reason.
            StatisticsTools.commitRateFailure(downgradeRateKey,"","");
        }
    }

    public static final class InstanceHolder {

        /**
         * Built when the holder class initializes; SyncUtils also reads this field directly.
         */
        public static final SyncV2MonitorUtil INSTANCE = new SyncV2MonitorUtil();

        public static SyncV2MonitorUtil getInstance() {
            return INSTANCE;
        }
    }
}
