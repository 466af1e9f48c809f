/*
 * Reports whether the voice broadcast headset warning is currently suppressed.
 */
package com.obtaren.qwnote.saas.recordui

internal object VoiceBroadcastWarningSuppressedProvider : () -> Boolean {
    override fun invoke() = MinutesRealtimeVoiceBroadcastHeadsetPreference.INSTANCE.isWarningSuppressed()
}
