/*
 * Adapts the session's note push handling to a plain function, so each realtime minutes mark is
 * passed straight to the session.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.paas.record.RealtimeMinutesMark

internal class NotePushListener(
    private val session: Dinger4GBoundRealtimeMinutesSession,
) : (RealtimeMinutesMark) -> Unit {
    override fun invoke(mark: RealtimeMinutesMark) {
        session.handleNotePush(mark)
    }
}
