/*
 * Passes alarm results unchanged to the AppMonitor library's static Alarm API. A success carries
 * only the module and monitor point; a failure also carries an error code and message.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.appmonitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

import unnamed.ChatClientBridgeCompanion;
import android.annotation.NonNull;

/**
 * Commits alarms through AppMonitor.
 */
public final class RealAppMonitorAlarmCommitter implements ChatClientBridgeCompanion {

    @Override
    public void commitSuccess(@NonNull String module, @NonNull String monitorPoint) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint);
    }

    @Override
    public void commitFailure(
        @NonNull String module,
        @NonNull String monitorPoint,
        @NonNull String errorCode,
        @NonNull String errorMessage
    ) {
        // The reporter in this code replaces a null error code or message with an empty string
        // before calling here.
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMessage);
    }
}
