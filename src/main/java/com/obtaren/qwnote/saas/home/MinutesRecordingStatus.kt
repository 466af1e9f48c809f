/*
 * Describes a recording as either in progress or completed.
 */
package com.obtaren.qwnote.saas.home

sealed class MinutesRecordingStatus {
    data class Recording(
        val deviceName: String,
        val paused: Boolean,
        val durationMs: Long,
    ) : MinutesRecordingStatus()

    object Completed : MinutesRecordingStatus()
}
