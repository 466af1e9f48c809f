/*
 * Resumes playback of an audio source, using the requested rate or else the player's current rate,
 * then claims ownership and answers the H5 call.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerAudioPlayer
import com.obtaren.qwnote.dinger.DingerAudioSource
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

internal class ResumeAudioLambda(
    private val rate: Float?,
    private val plugin: DingerFilePlugin,
    private val responder: JsApiResponder,
) : (DingerAudioSource?) -> Unit {
    override fun invoke(audioSource: DingerAudioSource?) {
        // With no rate given, the player's current rate from a snapshot is kept, so resuming does
        // not reset speed.
        val speed = rate ?: DingerAudioPlayer.snapshot().rate
        // A null source returns without playing or responding.
        val source = audioSource ?: return
        val result = DingerAudioPlayer.play(source, speed)
        plugin.claimAudioOwnership(result)
        plugin.respondAudioResult(result, responder)
    }
}
