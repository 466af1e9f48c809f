/*
 * Gives an audio URL and the millisecond span to preview for a speaker.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesSpeakerAudioPreview(
    val url: String,
    val startTimeMs: Long,
    val endTimeMs: Long,
)
