/*
 * Callback taking an alarm type, a client error code and an error message for one sync error.
 */
package unnamed;

import com.alibaba.android.sync.SyncAlarmType;
import com.alibaba.android.sync.SyncErrClientCode;

public interface SyncErrorListener {
    void onSyncError(SyncAlarmType alarmType, SyncErrClientCode errorCode, String errorMessage);
}
