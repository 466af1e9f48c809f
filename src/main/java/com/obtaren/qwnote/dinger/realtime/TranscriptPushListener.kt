/*
 * Function-typed listener that hands each transcript push to the session's handleTranscriptPush
 * for parsing.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.paas.record.idl.TranscribeResult

private class TranscriptPushListener(
    private val receiver: DingerRealtimeMinutesSession
) : (TranscribeResult) -> Unit {
    override fun invoke(result: TranscribeResult) = receiver.handleTranscriptPush(result)
}
