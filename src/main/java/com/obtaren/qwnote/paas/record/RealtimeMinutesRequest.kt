/*
 * Request parameters where only deviceId must be given; the rest have defaults, e.g.
 * "multilingual" source language, microphone audio and no multi-client join.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeMinutesRequest(
    val deviceId: String,
    val accountType: Int = 0,
    val accountId: String = "",
    val title: String = "",
    val sourceLanguage: String = "multilingual",
    val targetLanguages: List<String> = emptyList(),
    val scene: String = "",
    val attributes: Map<String, String> = emptyMap(),
    val audioSource: RealtimeAudioSource = RealtimeAudioSource.MICROPHONE,
    val multiClientJoin: Boolean = false,
)
