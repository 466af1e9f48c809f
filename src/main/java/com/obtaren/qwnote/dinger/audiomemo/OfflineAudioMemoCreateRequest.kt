/*
 * Describes an audio memo recorded offline for creation through AudioMemoCreateRequest, with empty
 * content.
 */
package com.obtaren.qwnote.dinger.audiomemo

/**
 * createdAtMs defaults to the time of construction, not the time the request is sent.
 */
data class OfflineAudioMemoCreateRequest(
    @get:JvmName("audioPathValue") val audioPath: String,
    @get:JvmName("durationMsValue") val durationMs: Long,
    @get:JvmName("createdAtMsValue") val createdAtMs: Long = System.currentTimeMillis(),
    val contentType: String = "",
) : AudioMemoCreateRequest {
    /**
     * Declared in the body, so content is always "" and, under data-class rules, left out of
     * equals, hashCode, copy and toString.
     */
    @get:JvmName("contentValue") val content: String = ""
    override fun getAudioPath(): String = audioPath
    override fun getContent(): String = content
    override fun getCreatedAtMs(): Long = createdAtMs
    override fun getDurationMs(): Long = durationMs
}
