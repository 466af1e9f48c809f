/*
 * Marks the voice broadcast headset warning as suppressed when invoked.
 */
package com.obtaren.qwnote.saas.recordui

internal object VoiceBroadcastWarningSuppressor : () -> Unit {
    override fun invoke() {
        MinutesRealtimeVoiceBroadcastHeadsetPreference.INSTANCE.suppressWarning()
    }
}
