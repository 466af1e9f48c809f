/*
 * Adapts a (code, message) failure to RealtimeVoiceBroadcastOptionsCallback.onFailure and passes
 * both strings unchanged.
 */
package com.obtaren.qwnote.paas.record

internal class VoiceBroadcastOptionsFailureForwarder(
    private val callback: RealtimeVoiceBroadcastOptionsCallback
) : (String, String) -> Unit {
    override fun invoke(code: String, message: String) {
        callback.onFailure(code, message)
    }
}
