/*
 * Gates an action on device status. It runs onIdle only when the reported audio status is exactly
 * "idle", and otherwise reports an error through onError.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * [RunWhenDeviceIdleCallback]，完成 [仅在设备空闲时执行] 回调转发
 *
 */
internal class RunWhenDeviceIdleCallback(
    private val onIdle: () -> Unit,
    private val onError: (String, String) -> Unit,
) : Callback<DingerDeviceStatus> {

    override fun onSuccess(result: DingerDeviceStatus) {
        if (result.recordingStatus.audioStatus == "idle") {
            onIdle()
        } else {
            DingerTraceUtils.i(
                "DingerDeviceFileService",
                "[runWhenDeviceIdle] rejected audioStatus=${result.recordingStatus.audioStatus} fid=${result.recordingStatus.fid}"
            )
            // Any status other than idle is reported with code 409, not only recording. Failures
            // of the status query reach the same onError unchanged.
            onError("409", "device is recording")
        }
    }

    override fun onException(code: String, description: String) {
        onError(code, description)
    }
}
