/*
 * Turns the device's reply to a mark command into the result of a mark the server has already
 * created. Success reports the created mark. A failure whose message contains "deviceCode=408"
 * also reports the mark as created. Any other failure is passed on, with fallback values for a
 * blank code or message.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.paas.record.RealtimeMinutesMarkCallback

internal class DeviceMarkCallback(
    private val callback: RealtimeMinutesMarkCallback,
    private val mark: RealtimeMinutesMark
) : Callback<Unit> {

    override fun onSuccess(result: Unit) {
        callback.onSuccess(mark)
    }

    override fun onException(code: String, message: String) {
        if (message.contains("deviceCode=408")) {
            DingerTraceUtils.i("DingerRealtimeMinutes", "[addMark] cmd258 unsupported, keep server mark noteId=${mark.noteId}")
            callback.onSuccess(mark)
        } else {
            callback.onFailure(
                code.ifBlank { null } ?: "dinger_realtime_mark_device_failed",
                message.ifBlank { null } ?: "send A1 mark failed"
            )
        }
    }
}
