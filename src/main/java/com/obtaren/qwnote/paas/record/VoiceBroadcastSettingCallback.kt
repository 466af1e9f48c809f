/*
 * Before passing success or failure on to the wrapped callback, calls onVoiceBroadcastResult with
 * the requested enabled flag and whether the request succeeded.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend.MoziBackendSession

internal class VoiceBroadcastSettingCallback(
    private val session: MoziBackendSession,
    private val enabled: Boolean,
    private val rawCallback: RealtimeMinutesSettingCallback,
) : RealtimeMinutesSettingCallback {
    override fun onSuccess() {
        session.listener.onVoiceBroadcastResult(enabled, true)
        rawCallback.onSuccess()
    }

    override fun onFailure(e: QNError) {
        session.listener.onVoiceBroadcastResult(enabled, false)
        rawCallback.onFailure(e)
    }
}
