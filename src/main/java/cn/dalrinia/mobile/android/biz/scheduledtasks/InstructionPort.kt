/*
 * Connects chat composer stream callbacks to the scheduled-task workspace bridge held by the
 * adapter. Each entry point reaches the bridge only while isSessionActive holds, and most also
 * require that the draftId matches the draft taskId in the adapter's state. When a guard fails,
 * callback-style methods answer at once with a null payload and the status from currentStatus.
 * After a bridge call succeeds, syncBridgeState reads a fresh snapshot and publishes it only if
 * the visit tracker accepts its version.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.MessagePart
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import unnamed.ChatComposerDraftContent
import unnamed.ChatStreamListener
import unnamed.ScheduledInstructionInsertionResult
import unnamed.StreamMeta
import unnamed.StreamUpdate

/**
 * Keeps no state of its own, so every guard reads the adapter's current state at the moment it is
 * called.
 */
class InstructionPort(
    internal val adapter: RustScheduledTaskWorkspaceAdapter,
) : ChatStreamListener {
    /**
     * When a guard fails, the callback runs synchronously; otherwise it runs later, from the
     * coroutine.
     */
    override fun onStatusUpdate(draftId: Long, callback: (StreamMeta) -> Unit) {
        val bridge = adapter.bridge ?: run {
            callback(StreamMeta(null, currentStatus()))
            return
        }
        if (!isSessionActive()) {
            callback(StreamMeta(null, currentStatus()))
            return
        }
        val currentDraftId = adapter.stateLiveData.value?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) {
            callback(StreamMeta(null, currentStatus()))
            return
        }
        adapter.viewModelScope.launch {
            val status = async(draftId) { bridge.beginInstructionSelection(draftId) }
            // The session can close while the selection runs, so it is checked again before the
            // bridge's status is passed on.
            if (status == null || !isSessionActive()) {
                callback(StreamMeta(null, currentStatus()))
                return@launch
            }
            // State is synced before the callback fires, so the new snapshot is already requested
            // when the caller is notified.
            syncBridgeState(bridge)
            callback(status)
        }
    }

    /**
     * Unlike the stream methods, this does not look at any draft id.
     */
    override fun isActive(): Boolean = isSessionActive() && adapter.bridge != null

    override fun onStreamStart(
        draftId: Long,
        requestId: Long,
        parts: List<MessagePart>,
        callback: (StreamUpdate) -> Unit,
    ) {
        val bridge = adapter.bridge ?: run {
            callback(StreamUpdate(null, currentStatus()))
            return
        }
        if (!isSessionActive()) {
            callback(StreamUpdate(null, currentStatus()))
            return
        }
        val currentDraftId = adapter.stateLiveData.value?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) {
            callback(StreamUpdate(null, currentStatus()))
            return
        }
        // Runs on the caller's thread; a RuntimeException from the edit or from the sync becomes a
        // null update tagged NETWORK, whatever the session state.
        val update = try {
            val started = bridge.editInstruction(draftId, requestId, parts)
            syncBridgeState(bridge)
            started
        } catch (error: RuntimeException) {
            StreamUpdate(null, NETWORK)
        }
        callback(update)
    }

    /**
     * There is no callback here, so a failed guard simply drops the change.
     */
    override fun onTextUpdate(draftId: Long, key: String, selected: Boolean) {
        val bridge = adapter.bridge ?: return
        if (!isSessionActive()) return
        val currentDraftId = adapter.stateLiveData.value?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) return
        adapter.viewModelScope.launch {
            try {
                adapter.commandDispatcher.run {
                    val failure = bridge.setConnectorSelected(draftId, key, selected).failure
                    if (failure == null) {
                        syncBridgeState(bridge)
                    } else if (adapter.visits.isOpen() && adapter.isCurrent()) {
                        adapter.applyOutcome(failure, adapter.createFailureScope())
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: RuntimeException) {
                // A thrown call clears the outcome instead of applying one.
                if (adapter.visits.isOpen() && adapter.isCurrent()) {
                    adapter.clearOutcome(adapter.createFailureScope())
                }
            }
        }
    }

    override fun onCancel(draftId: Long, requestId: Long) {
        val bridge = activeBridge() ?: return
        adapter.viewModelScope.launch {
            // async re-checks that draftId is still current before ending the selection, because
            // activeBridge only checks that some draft exists.
            async(draftId) {
                bridge.endInstructionSelection(draftId, requestId)
            }
            // Sync runs even when async returned null because the draft changed or the end call
            // threw.
            syncBridgeState(bridge)
        }
    }

    /**
     * Guards run once before launching, so no coroutine is started needlessly, and again inside
     * it, because the state can change before the coroutine runs.
     */
    override fun onFinish(draftId: Long) {
        val bridge = adapter.bridge ?: return
        if (!isSessionActive()) return
        adapter.viewModelScope.launch {
            try {
                if (!isSessionActive()) return@launch
                val currentDraftId = adapter.stateLiveData.value?.draft?.taskId ?: return@launch
                if (currentDraftId != draftId) return@launch
                val result = adapter.commandDispatcher.run {
                    bridge.refreshInstructionReferences(draftId)
                }
                // A refresh that reports a failure skips the sync, so the published state stays as
                // it was.
                if (result.failure != null) return@launch
                adapter.commandDispatcher.run {
                    syncBridgeState(bridge)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: RuntimeException) {
                // A failed refresh leaves the current state untouched.
            }
        }
    }

    /**
     * Follows the same guard order as onStreamStart, but lets cancellation propagate. contentB64
     * is passed to the bridge unchanged.
     */
    override fun onRequest(
        draftId: Long,
        sessionId: Long,
        requestId: Long,
        body: String,
        source: Int,
        contentB64: ChatComposerDraftContent,
        callback: (ScheduledInstructionInsertionResult) -> Unit,
    ) {
        val bridge = adapter.bridge ?: run {
            callback(ScheduledInstructionInsertionResult(null, currentStatus()))
            return
        }
        if (!isSessionActive()) {
            callback(ScheduledInstructionInsertionResult(null, currentStatus()))
            return
        }
        val currentDraftId = adapter.stateLiveData.value?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) {
            callback(ScheduledInstructionInsertionResult(null, currentStatus()))
            return
        }
        val result = try {
            val inserted = bridge.insertInstructionResource(draftId, sessionId, requestId, body, source, contentB64)
            syncBridgeState(bridge)
            inserted
        } catch (error: CancellationException) {
            throw error
        } catch (error: RuntimeException) {
            ScheduledInstructionInsertionResult(null, NETWORK)
        }
        callback(result)
    }

    /**
     * Clears the pending flag. Returns null when the bridge reports no failure, INVALID_PARAMETER
     * when there is no active bridge, and NETWORK when any Exception is thrown.
     */
    override fun createSession(sessionId: Long, requestId: Long): ErrorKind? {
        val bridge = activeBridge() ?: return INVALID_PARAMETER
        return try {
            bridge.setInstructionSelectionPending(sessionId, requestId, false).failure
        } catch (error: Exception) {
            NETWORK
        }
    }

    /**
     * Sets the pending flag to isActive; the bridge's result is discarded.
     */
    override fun onStatusChanged(sessionId: Long, requestId: Long, isActive: Boolean) {
        val bridge = activeBridge() ?: return
        try {
            bridge.setInstructionSelectionPending(sessionId, requestId, isActive)
        } catch (error: Exception) {
        }
    }

    /**
     * Returns null when the session or draft check fails inside the dispatcher block, or when the
     * block throws a RuntimeException. For example, draftId 7 while the state holds draft 9 gives
     * null without calling the block.
     */
    private suspend fun <T> async(draftId: Long, block: suspend () -> T): T? {
        return try {
            adapter.commandDispatcher.run {
                if (isSessionActive() && adapter.stateLiveData.value?.draft?.taskId == draftId) {
                    block()
                } else {
                    null
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: RuntimeException) {
            null
        }
    }

    /**
     * All three conditions must hold: the visit is open, the adapter is current, and no reset is
     * in progress.
     */
    internal fun isSessionActive(): Boolean {
        return adapter.visits.isOpen() && adapter.isCurrent() && !adapter.resetting
    }

    /**
     * Distinguishes a live session that rejected the call (NETWORK) from one that is closed or
     * resetting (INVALID_PARAMETER).
     */
    private fun currentStatus(): ErrorKind {
        return if (isSessionActive()) NETWORK else INVALID_PARAMETER
    }

    internal fun syncBridgeState(bridge: ScheduledTaskWorkspaceBridge) {
        // The snapshot is taken before the visit checks, so the bridge is read even when the
        // result is then dropped.
        val snapshot = bridge.viewSnapshot()
        if (!adapter.visits.isOpen() || !adapter.isCurrent()) {
            return
        }
        snapshot.failure?.let { return }
        val value = snapshot.state ?: return
        // accept decides from the snapshot's version whether to publish, so a snapshot it rejects
        // is never published.
        if (!adapter.visits.accept(value.version)) {
            return
        }
        adapter.publishStateOnMain(value)
    }

    /**
     * Returns null when the session is inactive, when there is no draft, or when the adapter has
     * no bridge; it does not compare draft ids.
     */
    private fun activeBridge(): ScheduledTaskWorkspaceBridge? {
        val bridge = adapter.bridge
        if (!isSessionActive() || adapter.stateLiveData.value?.draft == null) {
            return null
        }
        return bridge
    }

    private companion object {
        // GUESS: ErrorKind's cases carry no names here. NETWORK is the case the adapter reports
        // for a call that threw (clearOutcome); INVALID_PARAMETER the first failure tag.
        val NETWORK: ErrorKind = ErrorKind.ErrorKindCaseEleven.INSTANCE
        val INVALID_PARAMETER: ErrorKind = ErrorKind.ErrorKindCaseThree.INSTANCE
    }
}
