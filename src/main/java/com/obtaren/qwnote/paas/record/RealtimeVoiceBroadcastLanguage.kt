/*
 * Pairs a broadcast language with its voice list and selected voice id.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeVoiceBroadcastLanguage(
    val language: String,
    val displayName: String,
    val voices: List<RealtimeVoiceBroadcastVoice>,
    val selectedVoiceId: String,
)
