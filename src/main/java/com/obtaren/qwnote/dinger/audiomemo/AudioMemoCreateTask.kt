/*
 * Holds one pending audio-memo creation job with its attempt and error state. It turns into a
 * create request, or into a finished memo item once a memo id is set.
 */
package com.obtaren.qwnote.dinger.audiomemo

data class AudioMemoCreateTask(
    val scope: String,
    val taskId: String,
    val requestType: Int,
    val content: String,
    val contentType: String,
    val audioPath: String,
    val durationMs: Long,
    val createdAtMs: Long,
    val legacyDeviceId: String = "",
    val mediaId: String = "",
    val audioMemoId: String = "",
    val attemptCount: Int = 0,
    val nextAttemptAtMs: Long = 0L,
    val lastErrorCode: String = "",
    val lastErrorMessage: String = "",
    val completed: Boolean = false,
    val terminalFailure: Boolean = false,
    val updatedAtMs: Long = System.currentTimeMillis()
) {
    /**
     * Any requestType other than REQUEST_TYPE_REALTIME, unknown values included, builds an offline
     * request.
     */
    fun toCreateRequest(): AudioMemoCreateRequest = when (requestType) {
        // Only the realtime request carries the text content; the offline one gets audio data and
        // content type alone.
        REQUEST_TYPE_REALTIME -> RealtimeAudioMemoCreateRequest(
            content = content,
            audioPath = audioPath,
            durationMs = durationMs,
            createdAtMs = createdAtMs,
            contentType = contentType
        )
        else -> OfflineAudioMemoCreateRequest(
            audioPath = audioPath,
            durationMs = durationMs,
            createdAtMs = createdAtMs,
            contentType = contentType
        )
    }

    fun toCompletedItem(): AudioMemoItem? {
        // A blank id such as "  " returns null, so no item exists before a real id is stored.
        val id = audioMemoId.takeIf { it.isNotBlank() } ?: return null
        // audioUrl and deviceId keep their empty defaults.
        return AudioMemoItem(
            audioMemoId = id,
            content = content,
            createdAtMs = createdAtMs,
            audioPath = audioPath,
            durationMs = durationMs
        )
    }

    companion object {
        const val REQUEST_TYPE_OFFLINE = 0
        const val REQUEST_TYPE_REALTIME = 1
    }
}
