/*
 * Function-typed listener that hands each pushed note to the session's handleNotePush.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.paas.record.RealtimeMinutesMark

internal class DingerNotePushListener(
    private val receiver: DingerRealtimeMinutesSession
) : (RealtimeMinutesMark) -> Unit {
    override fun invoke(mark: RealtimeMinutesMark) = receiver.handleNotePush(mark)
}
