/*
 * Plays an audio source at a fixed rate, then lets the plugin claim ownership of the result before
 * answering the H5 call.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerAudioPlayer
import com.obtaren.qwnote.dinger.DingerAudioSource
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

internal class PlayAudioLambda(
    private val rate: Float,
    private val plugin: DingerFilePlugin,
    private val responder: JsApiResponder,
) : (DingerAudioSource?) -> Unit {
    override fun invoke(audioSource: DingerAudioSource?) {
        // A null source returns without playing or responding.
        if (audioSource == null) return
        val result = DingerAudioPlayer.play(audioSource, rate)
        // Ownership is claimed before the response goes out.
        plugin.claimAudioOwnership(result)
        plugin.respondAudioResult(result, responder)
    }
}
