/*
 * Applies the result of one translation update request to MinutesRealtimeViewModel. On success it
 * saves the language pair for REALTIME mode, then on the main thread clears the view model's
 * pending marker, constrains the view mode, publishes a toggle or editor result, and re-runs
 * automatic voice broadcast. On failure it clears the marker and publishes an error result without
 * a config.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesSettingCallback
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode

// Results are applied on the main thread and only while the session is still the one being set up and attached.
internal class UpdateTranslationCallback(
    private val session: RealtimeMinutesSession,
    private val model: MinutesRealtimeViewModel,
    private val toggleRequested: Boolean,
    private val enableRequested: Boolean,
    private val modeSwitchTarget: RealtimeTranslationMode?,
) : RealtimeMinutesSettingCallback {
    override fun onSuccess() {
        // Reads the session's config after the update, on the callback's thread. The language
        // preference is saved here, before any check that the session is still the pending or
        // attached one.
        val config = session.translationConfig
        if (config.mode == RealtimeTranslationMode.REALTIME) {
            val targetLanguage = config.targetLanguages.firstOrNull()
            if (targetLanguage != null) {
                model.translationLanguagePreferenceSaver.invoke(
                    config.sourceLanguage,
                    targetLanguage,
                )
            }
        }
        model.mainHandler.post {
            // The marker is cleared only if it still belongs to this request. The results are
            // applied only while the session is still attached.
            if (model.translationSettingSession !== session) {
                return@post
            }
            model.translationSettingSession = null
            if (model.attachedSession !== session) {
                return@post
            }
            // Passes false, so no adjustment event is raised; the change shows up in the result's
            // viewModeConstrained flag instead.
            val viewModeConstrained = model.constrainTranslationViewMode(config.mode, false)
            if (config.mode == RealtimeTranslationMode.OFF) {
                // Turning translation OFF resets the split swap, so it starts unswapped when
                // translation is enabled again.
                model.mutableTranslationSplitSwapped.value = false
            }
            model.publishTranslationResult(
                toggleRequested,
                MinutesRealtimeTranslationResult(
                    config,
                    enableRequested,
                    modeSwitchTarget,
                    viewModeConstrained,
                ),
            )
            model.synchronizeAutomaticVoiceBroadcast(session)
            model.mutableSession.value = session
        }
    }

    override fun onFailure(e: QNError) {
        model.mainHandler.post {
            if (model.translationSettingSession !== session) {
                return@post
            }
            model.translationSettingSession = null
            if (model.attachedSession !== session) {
                return@post
            }
            model.publishTranslationResult(
                toggleRequested,
                MinutesRealtimeTranslationResult(
                    enableRequested = enableRequested,
                    modeSwitchTarget = modeSwitchTarget,
                    error = e,
                ),
            )
        }
    }
}
