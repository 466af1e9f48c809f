/*
 * Binds a media id so that, given a session and a mark callback, it adds an image note to that
 * session.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesMarkCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession

internal class ImageNoteAdder(
    private val mediaId: String,
) : (RealtimeMinutesSession, RealtimeMinutesMarkCallback) -> Unit {
    override fun invoke(p1: RealtimeMinutesSession, p2: RealtimeMinutesMarkCallback) {
        p1.addImageNote(mediaId, p2)
    }
}
