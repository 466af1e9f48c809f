package com.obtaren.qwnote.dinger.record

import com.obtaren.qwnote.dinger.DingerRecordingStatus

/**
 * Keeps the length of the device's current recording between device reports: the duration of the
 * last report (or action reply) counts on from the moment it arrived while the device records,
 * stands still while it is paused or on hold, and drops to 0 when it stops or goes idle. With
 * preferLocalDurationOnPause, a pause keeps the locally counted duration instead of the device's.
 */
internal class DingerRecordingDurationTracker(
    private val preferLocalDurationOnPause: () -> Boolean = { false },
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val lock = Any()
    private var baseDurationMs = 0L
    private var anchorMs = 0L
    private var running = false
    private var paused = false

    fun applyDeviceStatus(status: DingerRecordingStatus) {
        when (status.audioStatus) {
            STATUS_RECORDING, STATUS_REC_STREAMING -> resume(status)
            STATUS_PAUSED, STATUS_PAUSE -> pause(status)
            else -> reset()
        }
    }

    fun applyRecordingAction(status: DingerRecordingStatus) {
        when (status.action) {
            ACTION_START, ACTION_RESUME, ACTION_UNHOLD -> resume(status)
            ACTION_PAUSE, ACTION_HOLD -> pause(status)
            ACTION_STOP -> reset()
            else -> applyDeviceStatus(status)
        }
    }

    fun recordingDurationMs(nowMillis: Long): Long = synchronized(lock) { currentMs(nowMillis) }

    private fun resume(status: DingerRecordingStatus) = synchronized(lock) {
        baseDurationMs = status.durationMs.toLong().coerceAtLeast(0L)
        anchorMs = clock()
        running = true
    }

    private fun pause(status: DingerRecordingStatus) = synchronized(lock) {
        baseDurationMs = if ((running || paused) && preferLocalDurationOnPause()) {
            currentMs(clock())
        } else {
            status.durationMs.toLong().coerceAtLeast(0L)
        }
        running = false
        paused = true
    }

    private fun reset() = synchronized(lock) {
        baseDurationMs = 0L
        running = false
        paused = false
    }

    private fun currentMs(nowMillis: Long): Long =
        if (running) baseDurationMs + (nowMillis - anchorMs).coerceAtLeast(0L) else baseDurationMs

    private companion object {
        const val STATUS_RECORDING = "recording"
        const val STATUS_REC_STREAMING = "rec_streaming"
        const val STATUS_PAUSED = "paused"
        const val STATUS_PAUSE = "pause"
        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val ACTION_PAUSE = "pause"
        const val ACTION_RESUME = "resume"
        const val ACTION_HOLD = "hold"
        const val ACTION_UNHOLD = "unhold"
    }
}
