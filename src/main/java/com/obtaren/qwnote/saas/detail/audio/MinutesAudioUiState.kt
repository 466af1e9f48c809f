/*
 * A closed set of audio screen states; four are data-free singleton objects, so a `when` over them
 * needs no `else` branch.
 */
package com.obtaren.qwnote.saas.detail.audio

sealed class MinutesAudioUiState {
    object WaitingMedia : MinutesAudioUiState()

    object DeviceSyncRequired : MinutesAudioUiState()

    object Unavailable : MinutesAudioUiState()

    object Resolving : MinutesAudioUiState()

    /**
     * This is the only state that holds playback position, duration, play flag and speed.
     */
    data class Ready(
        val positionMs: Long,
        val durationMs: Long,
        val playing: Boolean,
        val speed: Float,
    ) : MinutesAudioUiState()

    data class Error(
        val message: String,
    ) : MinutesAudioUiState()
}
