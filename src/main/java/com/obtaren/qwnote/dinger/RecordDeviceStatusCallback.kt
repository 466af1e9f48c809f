/*
 * Logs the outcome of a recordDeviceStatus report. Neither success nor failure changes any state
 * or triggers further calls.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import unnamed.TraceLog

/**
 * recordDeviceStatus回调，仅打印日志，不影响主流程。
 */
private class RecordDeviceStatusCallback(
    private val reportDeviceId: String,
    private val status: DingerRecordDeviceStatus,
    private val recordingStartTimeSeconds: Long?
) : Callback<Unit>{
    override fun onSuccess(result: Unit) {
        // A null recording start time is logged as 0.
        DingerTraceUtils.i("DingerSession", "[recordDeviceStatus] success deviceId=$reportDeviceId status=${status.propertyValue} startTime=${recordingStartTimeSeconds ?: 0L}")
    }

    override fun onException(code: String, msg: String) {
        // The failure entry carries the device id, the status property value, the error code and
        // the message.
        TraceLog.appendTrace(
            StringBuilder("[recordDeviceStatus] failed deviceId=").append(reportDeviceId).append(" status=")
                .append(status.propertyValue).append(" code=").append(code).append(" msg="),
            msg,
            "DingerSession"
        )
    }
}
