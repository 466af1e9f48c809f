/*
 * Format of an audio chunk; writeAudio accepts only pcm with positive rate and channels.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeAudioFormat(
    val codec: String,
    val sampleRate: Int,
    val channels: Int,
    val bitsPerSample: Int,
)
