/*
 * Outcome of syncing an A1 recording: completed, device disconnected, file missing on device, or
 * failed with a code and message.
 */
package com.obtaren.qwnote.saas.detail.audio

/**
 * A1 录音同步结果。
 */
sealed class MinutesA1AudioSyncResult {
    object Completed : MinutesA1AudioSyncResult()
    object DeviceDisconnected : MinutesA1AudioSyncResult()
    object DeviceFileMissing : MinutesA1AudioSyncResult()
    data class Failed(val code: String, val message: String) : MinutesA1AudioSyncResult()
}
