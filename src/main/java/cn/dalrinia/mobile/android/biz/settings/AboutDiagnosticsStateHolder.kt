/*
 * Tracks the upload state of a diagnostics submission and pushes each change to subscribed
 * listeners. Submit and retry go through runCommand, which ignores a call while another is running
 * and turns a thrown exception into a logged failure that sets the state to Idle, while coroutine
 * cancellation still propagates. Snapshots from the bridge arrive through acceptSnapshot,
 * registered in init, and replace the state. After close, every public entry point returns early,
 * listeners are dropped and the bridge is released.
 */
package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.logging.Log
import java.util.concurrent.CancellationException
import unnamed.AboutDiagnosticsAccess
import unnamed.ClientEnvironment
import unnamed.Closeables3
import cn.dalrinia.mobile.android.biz.settings.UploadStageSnapshot as AboutDiagnosticsSnapshot
import unnamed.toLogAttributes

class AboutDiagnosticsStateHolder(
    private val bridge: AboutDiagnosticsAccess?,
) : AutoCloseable {
    /**
     * Without a bridge the state starts at Idle, which isFailed reports as failed; with one it
     * starts at Preparing until the first snapshot arrives.
     */
    var state: UploadState = if (bridge == null) UploadState.Idle.INSTANCE else UploadState.Preparing.INSTANCE
        private set
    /**
     * Keyed by an increasing id so each subscription's closeable removes only its own entry, even
     * when the same lambda is subscribed twice.
     */
    private val listeners = mutableMapOf<Long, (UploadState) -> Unit>()
    private var nextListenerId = 0L
    private var closed = false
    private var commandRunning = false

    init {
        // Registered once, at construction; acceptSnapshot ignores snapshots that arrive after
        // close.
        bridge?.setSnapshotListener(::acceptSnapshot)
    }

    suspend fun submit(userContext: UserFeedbackDeviceContext) {
        val activeBridge = bridge
        if (closed) return
        if (activeBridge == null) {
            reportFailure(stage = "diagnostics_submit", reason = "bridge_unavailable")
            return
        }
        runCommand(stage = "diagnostics_submit") {
            activeBridge.submit(userContext, ClientEnvironment.describe())
        }
    }

    fun acceptSnapshot(snapshot: AboutDiagnosticsSnapshot) {
        if (closed) return
        updateState(
            when (snapshot.stage) {
                UserFeedbackRustSnapshot.Stage.EDITING -> UploadState.Preparing.INSTANCE
                UserFeedbackRustSnapshot.Stage.PREPARING -> UploadState.Succeeded.INSTANCE
                // A snapshot without a percent is shown as Uploading(0).
                UserFeedbackRustSnapshot.Stage.UPLOADING -> UploadState.Uploading(snapshot.uploadPercent ?: 0)
                UserFeedbackRustSnapshot.Stage.NOTIFYING -> UploadState.Notifying.INSTANCE
                UserFeedbackRustSnapshot.Stage.SUCCEEDED -> UploadState.Cancelled.INSTANCE
                UserFeedbackRustSnapshot.Stage.FAILED -> UploadState.Idle.INSTANCE
                UserFeedbackRustSnapshot.Stage.CANCELLED -> UploadState.Preparing.INSTANCE
            },
        )
    }

    suspend fun retry() {
        val activeBridge = bridge
        if (closed) return
        if (activeBridge == null) {
            reportFailure(stage = "diagnostics_retry", reason = "bridge_unavailable")
            return
        }
        runCommand(stage = "diagnostics_retry") {
            activeBridge.retry()
        }
    }

    fun cancel() {
        if (!closed) bridge?.cancel()
    }

    fun subscribe(listener: (UploadState) -> Unit): AutoCloseable {
        if (closed) return NoOpCloseable
        val id = nextListenerId
        nextListenerId += 1
        listeners[id] = listener
        // The new listener gets the current state at once instead of waiting for the next change.
        listener(state)
        return AutoCloseable {
            listeners.remove(id)
        }
    }

    /**
     * Idle doubles as the failure state because reportFailure sets it.
     */
    fun isFailed(): Boolean = state is UploadState.Idle

    fun isInProgress(): Boolean = when (state) {
        is UploadState.Succeeded,
        is UploadState.Uploading,
        is UploadState.Notifying,
        -> true
        is UploadState.Idle,
        is UploadState.Preparing,
        is UploadState.Cancelled,
        -> false
        else -> false
    }

    override fun close() {
        if (closed) return
        closed = true
        listeners.clear()
        // closed is already true, so any snapshot delivered during or after release is ignored.
        bridge?.let { Closeables3.release(it) }
    }

    // Ignores the command while another one is still running.
    private suspend fun runCommand(stage: String, block: suspend () -> Unit) {
        // A submit or retry made while another runs returns at once, with no failure reported and
        // no state change.
        if (commandRunning) return
        commandRunning = true
        try {
            block()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            reportFailure(stage = stage, reason = "command_failed")
        } finally {
            commandRunning = false
        }
    }

    private fun updateState(nextState: UploadState) {
        state = nextState
        // Notifies from a copy so a listener may subscribe or unsubscribe during the callback
        // without disturbing the iteration.
        listeners.values.toList().forEach { it(nextState) }
    }

    private fun reportFailure(stage: String, reason: String) {
        // After close nothing is logged and the state no longer changes.
        if (closed) return
        Log.warn(
            "feedback command failed",
            "feedback",
            toLogAttributes("stage" to stage, "reason" to reason),
        )
        updateState(UploadState.Idle.INSTANCE)
    }

    private object NoOpCloseable : AutoCloseable {
        override fun close() = Unit
    }
}
