/*
 * Reports a device status query's outcome to the session's baseline retry check, passing the same
 * attempt number whether the query succeeded or failed.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.iot.callback.Callback

private class BaselineRetryCallback(
    private val session: Dinger4GBoundRealtimeMinutesSession,
    private val attempt: Int,
) : Callback<DingerDeviceStatus> {

    override fun onSuccess(status: DingerDeviceStatus) {
        session.scheduleBaselineRetryIfNeeded(attempt)
    }

    /**
     * Failure takes the same path as success, and the error is dropped.
     */
    override fun onException(code: String, msg: String) {
        session.scheduleBaselineRetryIfNeeded(attempt)
    }
}
