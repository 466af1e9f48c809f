/*
 * Seeks the given audio source to a fixed position when this object is called as a function. The
 * player's result is passed to the plugin twice: first so it can claim audio ownership, then so it
 * can answer the caller.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerAudioPlayer
import com.obtaren.qwnote.dinger.DingerAudioSource
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

internal class DingerFilePluginSeekAudioBlock(
    private val position: Double,
    private val plugin: DingerFilePlugin,
    private val responder: JsApiResponder,
) :
    (DingerAudioSource) -> Unit {
    override fun invoke(source: DingerAudioSource) {
        val result = DingerAudioPlayer.seek(source, position)
        plugin.claimAudioOwnership(result)
        plugin.respondAudioResult(result, responder)
    }
}
