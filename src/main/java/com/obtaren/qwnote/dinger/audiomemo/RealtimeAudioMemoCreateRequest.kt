package com.obtaren.qwnote.dinger.audiomemo

/**
 * createdAtMs defaults to construction time and contentType to "audio/ogg".
 */
data class RealtimeAudioMemoCreateRequest(
    override val content: String,
    override val audioPath: String,
    override val durationMs: Long,
    override val createdAtMs: Long = System.currentTimeMillis(),
    val contentType: String = "audio/ogg",
) : AudioMemoCreateRequest
