package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode

/**
 * Earlier start comes first, and equal starts fall back to sequence. The sort is stable, so full
 * ties keep input order.
 */
fun orderRealtimeTranscriptsForDisplay(
    transcripts: Collection<RealtimeTranscript>,
): List<RealtimeTranscript> = transcripts.sortedWith(
    compareBy<RealtimeTranscript> { it.startMs }.thenBy { it.sequence },
)

fun isRealtimeDeviceRecordingActive(deviceState: String): Boolean =
    deviceState == "recording" || deviceState == "rec_streaming"

fun translationModeSwitchTarget(
    currentMode: RealtimeTranslationMode,
    desiredMode: RealtimeTranslationMode,
): RealtimeTranslationMode? = desiredMode.takeIf {
    // Null when the mode is unchanged or either side is OFF, because turning translation on or off
    // is not a mode switch.
    currentMode != desiredMode &&
        currentMode != RealtimeTranslationMode.OFF &&
        desiredMode != RealtimeTranslationMode.OFF
}

fun constrainTranslationViewSettings(
    settings: MinutesRealtimeTranslationViewSettings,
    mode: RealtimeTranslationMode,
): MinutesRealtimeTranslationViewSettings {
    // BIDIRECTIONAL always forces SPLIT view, and other modes return the settings unchanged.
    return if (mode == RealtimeTranslationMode.BIDIRECTIONAL &&
        settings.viewMode != MinutesRealtimeTranslationViewMode.SPLIT
    ) {
        settings.copy(viewMode = MinutesRealtimeTranslationViewMode.SPLIT)
    } else {
        settings
    }
}

fun MinutesRealtimeTranslationResult.isLanguageSwitchSuccess(): Boolean =
    config?.mode != null &&
        config.mode != RealtimeTranslationMode.OFF &&
        !enableRequested &&
        modeSwitchTarget == null
