/*
 * Holds a point-in-time playback state: position, duration, rate and local path, with file
 * identifiers and the channel flag optional.
 */
package com.obtaren.qwnote.dinger

data class DingerAudioSnapshot(
    val state: DingerAudioState,
    val currentTime: Double,
    val duration: Double,
    val rate: Float,
    val localPath: String,
    val fileId: String = "",
    val fid: Long = 0L,
    val publishChannelEvents: Boolean = false
)
