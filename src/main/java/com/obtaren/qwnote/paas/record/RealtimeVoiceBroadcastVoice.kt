/*
 * One broadcast voice; omitted description and media ids default empty, preview duration zero.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeVoiceBroadcastVoice(
    val voiceId: String,
    val name: String,
    val description: String = "",
    val avatarMediaId: String = "",
    val previewMediaId: String = "",
    val previewDurationMs: Long = 0L,
)
