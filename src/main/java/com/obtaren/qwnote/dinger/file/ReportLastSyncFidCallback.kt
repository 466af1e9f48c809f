/*
 * Handles the reply to a last-synced-fid report. On success it stores the matching bound device
 * again with the new fid; on either outcome it writes a trace line under one shared tag.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.BoundDeviceStorage
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * Stores the reported fid as the bound device's last synced fid and traces the result.
 */
internal class ReportLastSyncFidCallback(
    private val deviceId: String,
    private val fid: Long
) : Callback<Unit> {
    override fun onSuccess(data: Unit) {
        // Only the first device whose devId matches is copied and stored. If none matches, storage
        // is left alone and the success trace still runs.
        BoundDeviceStorage.devices()
            .firstOrNull { device -> device.devId == deviceId }
            ?.let { device -> BoundDeviceStorage.put(device.copy(lastSyncFid = fid)) }
        DingerTraceUtils.i(
            "DingerFileService",
            "[reportLastSyncFid] success deviceId=$deviceId fid=$fid"
        )
    }

    override fun onException(code: String, message: String) {
        DingerTraceUtils.i(
            "DingerFileService",
            "[reportLastSyncFid] failed deviceId=$deviceId fid=$fid code=$code msg=$message"
        )
    }
}
