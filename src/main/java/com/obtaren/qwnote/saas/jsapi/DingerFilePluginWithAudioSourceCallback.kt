/*
 * Handles the result of fetching an audio file for the plugin. Both the success and failure paths
 * first call DingerFilePlugin.usePlayableAudioPath with the stored request data and block. That
 * call reports whether a playable path was used, and an error is sent only when it returns false.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerAudioSource
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONObject

internal class DingerFilePluginWithAudioSourceCallback(
    private val dinger: Dinger,
    private val responder: JsApiResponder,
    private val requestedDeviceId: String?,
    private val requestedFid: Long,
    private val plugin: DingerFilePlugin,
    private val fileId: String,
    private val params: JSONObject,
    private val block: (DingerAudioSource?) -> Unit,
) : Callback<String> {
    override fun onSuccess(body: String) {
        if (!DingerFilePlugin.usePlayableAudioPath(
                requestedDeviceId.orEmpty(),
                requestedFid,
                plugin,
                fileId,
                params,
                block,
                responder,
                body,
                dinger,
            )
        ) {
            // Reached only when the downloaded body did not produce a playable path.
            responder.fail(1202, "Downloaded audio is missing")
        }
    }

    override fun onException(code: String, message: String) {
        // On failure an empty body is passed, so the helper decides from the other request data
        // alone whether playback can still go ahead; if it can, no error is sent.
        if (DingerFilePlugin.usePlayableAudioPath(
                requestedDeviceId.orEmpty(),
                requestedFid,
                plugin,
                fileId,
                params,
                block,
                responder,
                "",
                dinger,
            )
        ) {
            return
        }
        // Only code 1202 is passed through; everything else maps to 1204.
        val mappedCode =
            code.toIntOrNull()?.takeIf { it == 1202 }
                ?: 1204
        // For example, code "1202" stays 1202, while "1500" or a non-numeric "E1" both become
        // 1204.
        responder.fail(mappedCode, message)
    }
}
