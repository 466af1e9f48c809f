/*
 * A Callback<Unit> that only logs the outcome of stopping device recording, under the
 * MinutesRealtimeVM tag with a [finishSession] prefix and the session's device id.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

internal class DeviceRecordingStopCallback(
    private val dingerSession: DingerSession,
) : Callback<Unit> {
    /**
     * A failure is logged at error level with its code and message; nothing is rethrown or
     * retried.
     */
    override fun onException(code: String, message: String) {
        DingerTraceUtils.e(
            "MinutesRealtimeVM",
            "[finishSession] stop device recording failed deviceId=${dingerSession.deviceId} code=$code message=$message",
        )
    }

    override fun onSuccess(result: Unit) {
        DingerTraceUtils.i(
            "MinutesRealtimeVM",
            "[finishSession] device recording stopped deviceId=${dingerSession.deviceId}",
        )
    }
}
