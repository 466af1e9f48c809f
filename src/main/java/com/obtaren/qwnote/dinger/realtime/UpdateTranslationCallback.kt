/*
 * Finishes a translation setting change once the server accepts it. The requested target languages
 * are merged into the config and stored on the session. Voice broadcast is then brought in line
 * with the new mode before the caller is told it succeeded. A failure skips all session updates
 * and goes straight to the caller.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.RealtimeMinutesSettingCallback
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode

internal class UpdateTranslationCallback(
    private val config: RealtimeTranslationConfig,
    private val targetLanguages: List<String>,
    private val session: Dinger4GBoundRealtimeMinutesSession,
    private val callback: RealtimeMinutesSettingCallback,
) : QNCallback<Unit> {

    override fun onSuccess(unit: Unit) {
        // The stored config takes its target languages from the separate list, not from the list
        // inside config.
        val nextTranslationConfig = config.copy(targetLanguages = targetLanguages)
        session.currentTranslationConfig = nextTranslationConfig
        // Only modes other than OFF are remembered, so the last enabled mode remains available
        // after translation is turned off.
        if (nextTranslationConfig.mode != RealtimeTranslationMode.OFF) {
            session.latestEnabledTranslationMode = nextTranslationConfig.mode
        }
        // Turning translation off always switches broadcast off. When translation stays on,
        // broadcast is re-enabled with the new config only if the session's target says it should
        // be on. Both calls use the empty callback, so a broadcast failure does not reach this
        // caller.
        if (nextTranslationConfig.mode == RealtimeTranslationMode.OFF) {
            session.setVoiceBroadcastInternal(
                enabled = false,
                config = nextTranslationConfig,
                callback = Dinger4GBoundRealtimeMinutesSession.EMPTY_SETTING_CALLBACK,
            )
        } else if (session.voiceBroadcastTargetEnabled) {
            session.setVoiceBroadcastInternal(
                enabled = true,
                config = nextTranslationConfig,
                callback = Dinger4GBoundRealtimeMinutesSession.EMPTY_SETTING_CALLBACK,
                force = true,
            )
        }
        // Success is reported after the broadcast calls are issued, not after they finish.
        callback.onSuccess()
    }

    override fun onException(e: QNError) {
        callback.onFailure(e)
    }
}
