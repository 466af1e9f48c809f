package cn.dalrinia.mobile.android.base.capabilities.analytics.appmonitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

import unnamed.ChatClientBridgeCompanion;
import unnamed.NonNull3;

/**
 * Commits alarms through AppMonitor.
 */
public final class RealAppMonitorAlarmCommitter implements ChatClientBridgeCompanion {

    @Override
    public void commitSuccess(@NonNull3 String module, @NonNull3 String monitorPoint) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint);
    }

    /**
     * Error code and message are never null here; AppMonitorPerformanceReporter substitutes empty
     * strings for missing values.
     */
    @Override
    public void commitFailure(
        @NonNull3 String module,
        @NonNull3 String monitorPoint,
        @NonNull3 String errorCode,
        @NonNull3 String errorMessage
    ) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMessage);
    }
}
