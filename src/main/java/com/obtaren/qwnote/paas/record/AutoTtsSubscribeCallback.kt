/*
 * Logs the result of the automatic voice-broadcast subscription, with the translation mode and
 * target languages; it reports nothing to the session listener or to any caller.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.base.utils.QNError

internal class AutoTtsSubscribeCallback(
    private val config: RealtimeTranslationConfig,
) : RealtimeMinutesSettingCallback {
    override fun onSuccess() {
        MoziRealtimeMinutesBackend.trace("[4G][autoTts] subscribe onSuccess mode=${config.mode} targets=${config.targetLanguages}")
    }

    override fun onFailure(e: QNError) {
        MoziRealtimeMinutesBackend.trace("[4G][autoTts] subscribe onFailure code=${e.code} message=${e.reason} mode=${config.mode} targets=${config.targetLanguages}")
    }
}
