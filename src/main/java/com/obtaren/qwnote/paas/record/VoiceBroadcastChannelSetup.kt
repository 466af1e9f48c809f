/*
 * Continues an enable request on the main thread once the interpreter languages have arrived. It
 * first checks that its generation is still the current enabling request. It then builds one
 * interpreter channel per required target language, using the voice that resolveSelectedVoiceId
 * picks from that language's supported voices. If any required language is unsupported or has no
 * usable voice, playback is disabled, the target is cleared for this generation and the request
 * fails. Otherwise session audio is muted and the interpreter started, and the result is posted
 * back to the main thread as VoiceBroadcastEnabledAction or VoiceBroadcastSubscribeFailure with
 * the same generation.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.AiInterpreterLanguage
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError
import unnamed.ResultCallback6

internal class VoiceBroadcastChannelSetup(
    private val session: MoziBackendSession,
    private val generation: Int,
    private val targetLanguages: List<String>,
    private val requiredTargetCount: Int,
    private val confSession: IConfSession,
    private val service: AiInterpreterService,
    private val callback: VoiceBroadcastSettingCallback,
    private val config: RealtimeTranslationConfig,
    private val sceneType: String,
    private val languages: List<AiInterpreterLanguage>?,
) : () -> Unit {
    override fun invoke() {
        // A later enable or disable, a cleanup, cancel or finish makes this request stale, and it
        // then ends without calling the callback.
        if (!session.isCurrentVoiceBroadcastOperation(generation, true)) return

        val channels = targetLanguages
            .take(requiredTargetCount)
            .mapNotNull { target ->
                val voice = languages
                    ?.firstOrNull { it.lang == target }
                    ?.let { session.resolveSelectedVoiceId(target, it) }
                voice?.let { AiInterpreterService.InterpreterChannel(target, it) }
            }

        // Example: bidirectional targets [en, ja] with only en among the returned languages give
        // one channel instead of two, so the request fails.
        if (channels.size != requiredTargetCount) {
            session.disableVoiceBroadcastPlayback(confSession, service)
            session.clearVoiceBroadcastTarget(generation)
            callback.onFailure(
                QNError(
                    "realtime_voice_broadcast_unsupported_language",
                    "voice broadcast language is not supported",
                ),
            )
            return
        }

        // Bidirectional broadcast uses multilingual as the source; other modes pass the configured
        // source language.
        val sourceLang = if (config.mode == RealtimeTranslationMode.BIDIRECTIONAL) "multilingual" else config.sourceLanguage
        // disableVoiceBroadcastPlayback unmutes this again when broadcast is turned off.
        confSession.setAudioMuted(true)
        service.startInterpreter(
            AiInterpreterService.InterpreterRequest(
                channels,
                sceneType,
                false,
                sourceLang,
            ),
            object : ResultCallback6<Any?> {
                override fun onFail(qe: ApiError?) {
                    session.runOnMainThread(
                        VoiceBroadcastSubscribeFailure(
                            session,
                            generation,
                            confSession,
                            service,
                            callback,
                            qe,
                        ),
                    )
                }

                override fun onSuccess(data: Any?) {
                    session.runOnMainThread(
                        VoiceBroadcastEnabledAction(
                            session,
                            generation,
                            confSession,
                            service,
                            sceneType,
                            channels,
                            callback,
                        ),
                    )
                }
            },
        )
    }
}
