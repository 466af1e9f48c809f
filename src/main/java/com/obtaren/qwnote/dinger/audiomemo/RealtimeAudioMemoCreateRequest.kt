/*
 * Describes an audio memo created with caller-supplied content through AudioMemoCreateRequest;
 * contentType defaults to audio/ogg.
 */
package com.obtaren.qwnote.dinger.audiomemo

data class RealtimeAudioMemoCreateRequest(
    @get:JvmName("contentValue") val content: String,
    @get:JvmName("audioPathValue") val audioPath: String,
    @get:JvmName("durationMsValue") val durationMs: Long,
    @get:JvmName("createdAtMsValue") val createdAtMs: Long = System.currentTimeMillis(),
    val contentType: String = "audio/ogg",
) : AudioMemoCreateRequest {
    override fun getAudioPath(): String = audioPath
    override fun getContent(): String = content
    override fun getCreatedAtMs(): Long = createdAtMs
    override fun getDurationMs(): Long = durationMs
}
