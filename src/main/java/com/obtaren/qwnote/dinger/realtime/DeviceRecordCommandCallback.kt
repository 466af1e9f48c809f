/*
 * Logs the device's reply to a record command sent through the session. The action label tags each
 * log line. Device and task ids are read from the session when the reply arrives. Neither outcome
 * changes session state.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

internal class DeviceRecordCommandCallback(
    private val action: String,
    private val session: Dinger4GBoundRealtimeMinutesSession,
) : Callback<Unit> {
    override fun onSuccess(unit: Unit) {
        DingerTraceUtils.i(
            "Dinger4GBoundSession",
            "[4GBoundSession][4G][deviceRecordCommand] $action ack" +
                " deviceId=${session.deviceId} taskId=${session.currentTaskId}"
        )
    }

    /**
     * A failure is only logged, with the returned code and message. It is not retried or passed
     * on.
     */
    override fun onException(code: String, msg: String) {
        DingerTraceUtils.i(
            "Dinger4GBoundSession",
            "[4GBoundSession][4G][deviceRecordCommand] $action failed" +
                " deviceId=${session.deviceId} taskId=${session.currentTaskId}" +
                " code=$code msg=$msg"
        )
    }
}
