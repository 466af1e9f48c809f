/*
 * Handles a failed voice broadcast language query for the current operation. It turns playback
 * off, clears the target for that generation and reports a QNError.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession
import unnamed.ApiError

internal class VoiceBroadcastLanguageQueryFailure(
    private val backendSession: MoziBackendSession,
    private val generation: Int,
    private val session: IConfSession,
    private val service: AiInterpreterService,
    private val callback: VoiceBroadcastSettingCallback,
    private val failure: ApiError?
) : () -> Unit {
    override fun invoke() {
        // A result from an older generation is ignored, so the state set by a newer operation
        // stays untouched.
        if (!backendSession.isCurrentVoiceBroadcastOperation(generation, true)) return
        backendSession.disableVoiceBroadcastPlayback(session, service)
        backendSession.clearVoiceBroadcastTarget(generation)
        // Missing or blank SDK fields fall back to fixed text; for example, a null failure gives
        // the code realtime_voice_broadcast_language_query_failed.
        callback.onFailure(
            QNError(
                code = failure?.errorCode?.toString().orEmpty()
                    .ifBlank { "realtime_voice_broadcast_language_query_failed" },
                reason = failure?.message.orEmpty()
                    .ifBlank { "voice broadcast language query failed" }
            )
        )
    }
}
