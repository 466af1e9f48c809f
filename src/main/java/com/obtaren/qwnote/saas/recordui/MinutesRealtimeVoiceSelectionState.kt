/*
 * This is an immutable snapshot rendered by the voice selection fragment, which reads saved and
 * error as one-time outcomes.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastLanguage

data class MinutesRealtimeVoiceSelectionState(
    val languages: List<RealtimeVoiceBroadcastLanguage> = emptyList(),
    val selections: Map<String, String> = emptyMap(),
    val loading: Boolean = false,
    val saving: Boolean = false,
    val saved: Boolean = false,
    val error: MinutesRealtimeVoiceSelectionError? = null,
)
