/*
 * Sits between a Wi-Fi file transfer and the file service. Each event goes first to the optional
 * outside listener and then updates the sync state of the service. Completion and failure both
 * clear wifiTransfer on the service. Failure also stops the running sync and restarts it over BLE,
 * using the batch listener of the service and the same sync source.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileSyncSource
import com.obtaren.qwnote.dinger.DingerFileTransferMode
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.WifiTransferListener
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * Wi-Fi 传输回调转发层——先通知外部 listener，再更新 [DingerDeviceFileService] 的同步状态。
 *
 * 失败时清理 [DingerDeviceFileService.wifiTransfer]，停止当前同步并改用 BLE 重新同步。
 */
internal class WifiTransferRelay(
    private val listener: WifiTransferListener?,
    private val service: DingerDeviceFileService,
    private val syncSource: DingerFileSyncSource,
) : WifiTransferListener {

    override fun onConnected() {
        listener?.onConnected()
    }

    override fun onFileProgress(fid: Long, index: Int, size: Long) {
        listener?.onFileProgress(fid, index, size)
        service.onFileSyncProgress(fid, index, size)
    }

    override fun onFileComplete(file: DingerSyncedFile) {
        listener?.onFileComplete(file)
        service.onFileSyncSuccess(file, false, true)
    }

    override fun onAllComplete() {
        // On completion the transfer is cleared before the listener hears of it. On error the
        // listener is told after the clear.
        service.wifiTransfer = null
        listener?.onAllComplete()
    }

    override fun onError(code: String, message: String) {
        DingerTraceUtils.e(
            "DingerDeviceFileService",
            "[wifiFileSync] failed sn=${service.session.sn} code=$code msg=$message"
        )
        // The transfer is cleared and the listener told before stopSync, so the BLE restart begins
        // with no Wi-Fi transfer set on the service.
        service.wifiTransfer = null
        listener?.onError(code, message)
        service.stopSync()
        service.startSync(DingerFileTransferMode.BLE, service.batchSyncListener, syncSource)
    }

    override fun onManualConnectionRequired(code: String, message: String): Boolean {
        // With no listener, or a listener that returns anything but true, this answers false.
        return listener?.onManualConnectionRequired(code, message) == true
    }
}
