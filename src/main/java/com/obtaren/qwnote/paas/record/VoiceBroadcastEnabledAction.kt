/*
 * Completes enabling voice broadcast after the SDK reports success. It first sets the audio mode
 * back to normal and then checks the operation generation. A stale enable is dropped, and if the
 * current target is off, playback is disabled again. A current enable unmutes multi-client audio
 * rendering and reports success.
 */
package com.obtaren.qwnote.paas.record

import android.content.Context
import android.media.AudioManager
import com.alibaba.android.mozisdk.audio.AudioManagerCompat
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class VoiceBroadcastEnabledAction(
    private val backendSession: MoziBackendSession,
    private val generation: Int,
    private val session: IConfSession,
    private val service: AiInterpreterService,
    private val sceneType: String,
    private val channels: List<AiInterpreterService.InterpreterChannel>,
    private val callback: VoiceBroadcastSettingCallback
) : () -> Unit {
    override fun invoke() {
        // This runs before the staleness check, so the audio mode is reset even for an operation
        // that is then dropped.
        AudioManagerCompat.setMode(
            MoziRealtimeMinutesBackend.context().getSystemService(Context.AUDIO_SERVICE) as AudioManager,
            AudioManager.MODE_NORMAL,
            true
        )
        if (!backendSession.isCurrentVoiceBroadcastOperation(generation, true)) {
            // A newer operation may have turned the target off, so playback that this stale enable
            // switched on is shut again.
            if (!backendSession.voiceBroadcastTargetEnabled) {
                backendSession.disableVoiceBroadcastPlayback(session, service)
            }
            return
        }
        backendSession.setMultiClientAudioRenderMuted(session, false)
        MoziRealtimeMinutesBackend.trace(
            "[voiceBroadcast] enabled scene=$sceneType languages=${channels.map { it.lang }}"
        )
        callback.onSuccess()
    }
}
