package com.obtaren.qwnote.dinger.audiomemo

data class OfflineAudioMemoCreateRequest(
    override val audioPath: String,
    override val durationMs: Long,
    override val createdAtMs: Long = System.currentTimeMillis(),
    val contentType: String = "",
) : AudioMemoCreateRequest {
    /**
     * Offline memos carry no text, so content is always empty here.
     */
    override val content: String = ""
}
