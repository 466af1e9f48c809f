/*
 * Defines how realtime minutes sessions are started for a device session. Results arrive through
 * the callback. The most recently created session is exposed through the session property, which
 * is null when none exists.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

interface DingerRealtimeMinutesService {
    val session: RealtimeMinutesSession?

    fun create(
        session: DingerSession,
        request: RealtimeMinutesRequest = RealtimeMinutesRequest(deviceId = session.deviceId),
        callback: QNCallback<RealtimeMinutesSession>,
    )

    /**
     * A separate entry point for devices bound over 4G. As with create, the default request only
     * carries the device id from the given session.
     */
    fun createFor4GBoundDevice(
        session: DingerSession,
        request: RealtimeMinutesRequest = RealtimeMinutesRequest(deviceId = session.deviceId),
        callback: QNCallback<RealtimeMinutesSession>,
    )
}
