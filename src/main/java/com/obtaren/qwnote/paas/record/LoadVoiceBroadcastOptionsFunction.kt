/*
 * Turns requested language codes plus the SDK's language list into voice broadcast options for a
 * callback. Each code is matched to the first SDK language with the same lang. That language's
 * voices are converted, and the session resolves which voice is selected. If any code cannot be
 * matched or has no selected voice, the whole call fails instead of returning a partial list. A
 * matched language with no usable voices is still accepted.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.AiInterpreterLanguage
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class LoadVoiceBroadcastOptionsFunction(
    private val callback: RealtimeVoiceBroadcastOptionsCallback,
    private val session: MoziBackendSession,
) : (List<String>, List<AiInterpreterLanguage>) -> Unit {
    override fun invoke(languageCodes: List<String>, languages: List<AiInterpreterLanguage>) {
        val broadcastLanguages =
            languageCodes.mapNotNull { languageCode ->
                val sdkLanguage = languages.firstOrNull { language -> language.lang == languageCode }
                sdkLanguage?.let { language ->
                    val voices =
                        language.supportVoices.orEmpty().mapNotNull { voice ->
                            val voiceId = voice.voiceId ?: return@mapNotNull null
                            if (voiceId.isBlank()) {
                                return@mapNotNull null
                            }
                            RealtimeVoiceBroadcastVoice(
                                voiceId = voiceId,
                                name = voice.name.orEmpty(),
                                description = voice.desc.orEmpty(),
                                avatarMediaId = voice.avatarMediaId.orEmpty(),
                                previewMediaId = voice.audioMediaId.orEmpty(),
                                previewDurationMs = voice.audioDuration?.takeIf { duration -> duration >= 0L } ?: 0L,
                            )
                        }
                    // A language with no resolvable selected voice is dropped here, which later
                    // triggers the unsupported-language failure.
                    val selectedVoiceId = session.resolveSelectedVoiceId(languageCode, language) ?: return@mapNotNull null
                    // Falls back from display name to native name to the raw code, skipping null
                    // or blank values.
                    val displayName =
                        language.displayName.takeIf { value -> !value.isNullOrBlank() }
                            ?: language.nativeLangName.takeIf { value -> !value.isNullOrBlank() }
                            ?: languageCode
                    RealtimeVoiceBroadcastLanguage(languageCode, displayName, voices, selectedVoiceId)
                }
            }
        // Compares counts, so every requested code, duplicates included, needs its own entry. For
        // example, codes [en, xx] with only en known yields one entry and fails.
        if (broadcastLanguages.size != languageCodes.size) {
            callback.onFailure(
                "realtime_voice_broadcast_unsupported_language",
                "voice broadcast language is not supported",
            )
            return
        }
        callback.onSuccess(broadcastLanguages)
    }
}
