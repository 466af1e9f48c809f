/*
 * Binds the note text so that, given a session and a mark callback, it calls addTextNote on that
 * session.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesMarkCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal class TextNoteAdder(
    private val content: String,
) : (RealtimeMinutesSession, RealtimeMinutesMarkCallback) -> Unit {
    override fun invoke(p1: RealtimeMinutesSession, p2: RealtimeMinutesMarkCallback) {
        p1.addTextNote(content, p2)
    }
}
