/*
 * Tracks one device-file sync as an immutable DingerFileSyncSnapshot. The snapshot moves from
 * PENDING to SYNCING on progress and ends in SUCCEEDED, FAILED or CANCELLED. Each event copies the
 * current snapshot into a new one under stateLock, then hands the previous and new snapshots to
 * the listener. Once a terminal state is reached, later events are ignored and no listener call is
 * made. Progress, success and error events carrying another fid are dropped as well.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerFileSyncSnapshot
import com.obtaren.qwnote.dinger.DingerFileSyncTaskState
import com.obtaren.qwnote.dinger.DingerSyncedFile

/**
 * Observable handle for one device-file sync task.
 *
 * The handle keeps the latest public snapshot under one lock and publishes state
 * transitions outside that lock through the installed change listener.
 */
class DingerFileSyncTask(
    val file: DingerDeviceFile,
) {
    private val stateLock = Any()
    /**
     * Only the most recently installed listener is kept; until one is set, transitions happen
     * without notification.
     */
    private var stateChangedListener: ((DingerFileSyncTask, DingerFileSyncSnapshot, DingerFileSyncSnapshot) -> Unit)? =
        null
    private var state = DingerFileSyncSnapshot(
        fid = file.fid,
        state = DingerFileSyncTaskState.PENDING,
    )

    val fid: Long
        get() = file.fid

    /** Takes and returns the stable public snapshot. */
    fun snapshot(): DingerFileSyncSnapshot {
        return synchronized(stateLock) {
            state
        }
    }

    /** Moves the task to CANCELLED unless it has already finished. */
    fun cancel(errorCode: String = "", errorMessage: String = "") {
        val transition = synchronized(stateLock) {
            // The return inside the inline synchronized block leaves cancel entirely, so no
            // notification is sent.
            if (state.state.isTerminal()) {
                return
            }
            val previous = state
            // Cancelling sets the speed to -1 and keeps the last progress.
            val next = previous.copy(
                state = DingerFileSyncTaskState.CANCELLED,
                speedBytesPerSec = -1L,
                errorCode = errorCode,
                errorMessage = errorMessage,
            )
            state = next
            Pair(previous, next)
        }
        notifyStateChanged(transition.first, transition.second)
    }

    fun onProgress(
        fid: Long,
        progressPercent: Int,
        speedBytesPerSec: Long,
    ) {
        if (fid != this.fid) {
            return
        }
        val transition = synchronized(stateLock) {
            if (state.state.isTerminal()) {
                return
            }
            val previous = state
            // Clamps the inputs, e.g. 150 percent becomes 100 and a speed of -5 becomes 0, and
            // clears any earlier error fields. Reported progress is taken as given, so it can move
            // backwards.
            val next = previous.copy(
                state = DingerFileSyncTaskState.SYNCING,
                progressPercent = progressPercent.coerceIn(0, 100),
                speedBytesPerSec = speedBytesPerSec.coerceAtLeast(0L),
                errorCode = null,
                errorMessage = null,
            )
            state = next
            Pair(previous, next)
        }
        notifyStateChanged(transition.first, transition.second)
    }

    fun onSuccess(fileResult: DingerSyncedFile) {
        if (fileResult.fid != fid) {
            return
        }
        val transition = synchronized(stateLock) {
            if (state.state.isTerminal()) {
                return
            }
            val previous = state
            // Success forces 100 percent whatever progress was last reported; speedBytesPerSec
            // keeps its last value.
            val next = previous.copy(
                state = DingerFileSyncTaskState.SUCCEEDED,
                progressPercent = 100,
                localPath = fileResult.audioPath,
                errorCode = null,
                errorMessage = null,
            )
            state = next
            Pair(previous, next)
        }
        notifyStateChanged(transition.first, transition.second)
    }

    fun onError(
        fid: Long,
        errorCode: String,
        errorMessage: String,
    ) {
        if (fid != this.fid) {
            return
        }
        // fail has no fid check, so a holder of the task can fail it directly.
        fail(errorCode, errorMessage)
    }

    fun fail(
        errorCode: String,
        errorMessage: String,
    ) {
        val transition = synchronized(stateLock) {
            if (state.state.isTerminal()) {
                return
            }
            val previous = state
            // Progress and speed keep their last values.
            val next = previous.copy(
                state = DingerFileSyncTaskState.FAILED,
                errorCode = errorCode,
                errorMessage = errorMessage,
            )
            state = next
            Pair(previous, next)
        }
        notifyStateChanged(transition.first, transition.second)
    }

    fun setStateChangedListener(
        listener: (DingerFileSyncTask, DingerFileSyncSnapshot, DingerFileSyncSnapshot) -> Unit,
    ) {
        synchronized(stateLock) {
            stateChangedListener = listener
        }
    }

    private fun notifyStateChanged(
        previousSnapshot: DingerFileSyncSnapshot,
        currentSnapshot: DingerFileSyncSnapshot,
    ) {
        // The listener is read under the lock but invoked outside it, so it may call back into
        // this task. Notifications from two threads are not ordered by the lock and may arrive in
        // either order.
        val listener = synchronized(stateLock) {
            stateChangedListener
        }
        listener?.invoke(this, previousSnapshot, currentSnapshot)
    }

    private fun DingerFileSyncTaskState.isTerminal(): Boolean {
        return this == DingerFileSyncTaskState.SUCCEEDED ||
            this == DingerFileSyncTaskState.FAILED ||
            this == DingerFileSyncTaskState.CANCELLED
    }
}
