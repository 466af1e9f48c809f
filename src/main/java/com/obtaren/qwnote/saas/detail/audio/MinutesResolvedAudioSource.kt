package com.obtaren.qwnote.saas.detail.audio

/**
 * Where a minutes recording's audio can be played from, as MinutesAudioSourceResolver finds it: a
 * local file (possibly one encrypted by the device), a remote URL, or why there is none yet.
 */
sealed class MinutesResolvedAudioSource {
    data class Local(
        val path: String,
        val deviceId: String,
        val fileId: String,
        val fid: Long,
        val accountType: Int,
        val accountId: String,
        val isEncrypted: Boolean,
    ) : MinutesResolvedAudioSource()

    data class Remote(val url: String) : MinutesResolvedAudioSource()

    /** The audio is still being produced. */
    object Waiting : MinutesResolvedAudioSource()

    /** The recording has no audio to play. */
    object Unavailable : MinutesResolvedAudioSource()

    /** The audio is only on the device and must be synced first. */
    object DeviceSyncRequired : MinutesResolvedAudioSource()

    data class Error(val code: String, val message: String) : MinutesResolvedAudioSource()
}
