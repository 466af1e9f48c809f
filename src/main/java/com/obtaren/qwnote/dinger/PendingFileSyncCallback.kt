/*
 * Drives pending file sync from a device status reply. Only an "idle" audio status goes on. The
 * owner's offlineAudioMemoSyncStarted flag lets the offline audio memo sync run only once per
 * owner. Regular sync follows it whether it succeeds or fails, and later idle replies go straight
 * to regular sync.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import unnamed.TraceLog

/**
 * 获取设备状态后根据录音状态决定是否同步离线文件的回调。
 *
 * 仅当 audioStatus 为 "idle" 时同步：首次先同步离线语音备忘录，
 * 结束后再启动常规的待传输文件同步。
 */
internal class PendingFileSyncCallback(
    private val reason: String,
    private val owner: DingerSessionImpl
) : Callback<DingerDeviceStatus> {
    override fun onSuccess(status: DingerDeviceStatus) {
        // Any other status, such as active recording, skips sync entirely; nothing is retried
        // here.
        if (status.recordingStatus.audioStatus != "idle") {
            DingerTraceUtils.i(
                "DingerSession",
                "[startPendingFileSyncIfIdle] skip reason=$reason audioStatus=${status.recordingStatus.audioStatus}"
            )
            return
        }
        if (owner.offlineAudioMemoSyncStarted) {
            owner.startRegularPendingFileSync(reason)
            return
        }
        // The flag is set before the sync starts, so an idle reply that arrives while it runs goes
        // to regular sync instead of starting the memo sync a second time.
        owner.offlineAudioMemoSyncStarted = true
        owner.deviceFileService.syncOfflineAudioMemos(object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                owner.startRegularPendingFileSync(reason)
            }

            override fun onException(code: String, msg: String) {
                TraceLog.appendTrace(
                    StringBuilder("[offlineAudioMemoSync] finished with error reason=").append(reason)
                        .append(" code=").append(code).append(" msg="),
                    msg,
                    "DingerSession"
                )
                // A memo sync error is only logged; regular sync still starts.
                owner.startRegularPendingFileSync(reason)
            }
        })
    }

    /**
     * If the status query fails, nothing syncs and the reason is only logged.
     */
    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(
            StringBuilder("[startPendingFileSyncIfIdle] status failed reason=").append(reason)
                .append(" code=").append(code).append(" msg="),
            msg,
            "DingerSession"
        )
    }
}
