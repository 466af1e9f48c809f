/*
 * A stateless action that adds a mark to the given session, passing the supplied callback straight
 * through to addMark.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesMarkCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal object MarkAdder : (RealtimeMinutesSession, RealtimeMinutesMarkCallback) -> Unit {
    override fun invoke(session: RealtimeMinutesSession, callback: RealtimeMinutesMarkCallback) {
        session.addMark(callback)
    }
}
