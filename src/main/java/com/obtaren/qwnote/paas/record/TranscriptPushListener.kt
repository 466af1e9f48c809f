/*
 * Adapts the session to the function type the sync handlers take, passing each push to
 * handleTranscriptPush.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import com.obtaren.qwnote.paas.record.idl.TranscribeResult

internal class TranscriptPushListener(
    private val session: MoziBackendSession,
) : (TranscribeResult) -> Unit {
    override fun invoke(result: TranscribeResult) {
        session.handleTranscriptPush(result)
    }
}
