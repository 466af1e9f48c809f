package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.MessagePart
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import unnamed.ChatComposerDraftContent
import unnamed.ChatStreamListener
import unnamed.ScheduledInstructionInsertionResult
import unnamed.StreamMeta
import unnamed.StreamUpdate
import unnamed.scope

/**
 * Adapts chat stream calls to the scheduled task workspace bridge. Each entry point first requires
 * a bridge, an active session and, where a draft id is given, that it matches the current draft's
 * taskId; otherwise it fails without calling the bridge.
 */
class InstructionPort(
    internal val adapter: RustScheduledTaskWorkspaceAdapter,
) : ChatStreamListener {
    override fun begin(draftId: Long, callback: (StreamMeta) -> Unit) {
        val bridge = adapter.bridge ?: run {
            callback(StreamMeta(null, currentStatus()))
            return
        }
        if (!isSessionActive()) {
            callback(StreamMeta(null, currentStatus()))
            return
        }
        val currentDraftId = adapter.state.current()?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) {
            callback(StreamMeta(null, currentStatus()))
            return
        }
        adapter.scope.launch {
            val status = async(draftId) { bridge.begin(draftId) }
            // The session is checked again after the suspension, because it may have ended while
            // the bridge call ran.
            if (status == null || !isSessionActive()) {
                callback(StreamMeta(null, currentStatus()))
                return@launch
            }
            syncBridgeState(bridge)
            callback(status)
        }
    }

    /**
     * True only while the session can mutate, is current and not resetting, and a bridge exists.
     */
    override val isActive: Boolean
        get() = isSessionActive() && adapter.bridge != null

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
        val currentDraftId = adapter.state.current()?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) {
            callback(StreamUpdate(null, currentStatus()))
            return
        }
        // Runs synchronously on the caller's thread, unlike begin. A RuntimeException from the
        // bridge is reported as NETWORK.
        val update = try {
            val started = bridge.startStream(
                requestedDraftId = draftId,
                requestId = requestId,
                parts = parts,
            )
            syncBridgeState(bridge)
            started
        } catch (error: RuntimeException) {
            StreamUpdate(null, ErrorKind.NETWORK)
        }
        callback(update)
    }

    override fun selectConnector(draftId: Long, key: String, selected: Boolean) {
        val bridge = adapter.bridge ?: return
        if (!isSessionActive()) return
        val currentDraftId = adapter.state.current()?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) return
        adapter.scope.launch {
            try {
                adapter.dispatcher.run {
                    val failure = bridge.selectConnector(draftId, key, selected).failure
                    if (failure == null) {
                        syncBridgeState(bridge)
                    } else if (adapter.mutationGuard.canMutate() && adapter.isCurrent()) {
                        adapter.applyOutcome(failure, adapter.createFailureScope())
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: RuntimeException) {
                if (adapter.mutationGuard.canMutate() && adapter.isCurrent()) {
                    adapter.clearOutcome(adapter.createFailureScope())
                }
            }
        }
    }

    override fun end(draftId: Long, requestId: Long) {
        val bridge = activeBridge() ?: return
        adapter.scope.launch {
            // async re-checks that draftId is still current before deactivating, because
            // activeBridge only checks that some draft exists.
            async(draftId) {
                bridge.setScheduledExecutionActive(
                    activeDraftId = draftId,
                    activeRequestId = requestId,
                    scheduledExecutionActive = false,
                )
            }
            syncBridgeState(bridge)
        }
    }

    override fun refresh(draftId: Long) {
        val bridge = adapter.bridge ?: return
        if (!isSessionActive()) return
        adapter.scope.launch {
            try {
                // The checks are repeated inside the coroutine because the session or draft may
                // change before it starts.
                if (!isSessionActive()) return@launch
                val currentDraftId = adapter.state.current()?.draft?.taskId ?: return@launch
                if (currentDraftId != draftId) return@launch
                val result = adapter.dispatcher.run {
                    bridge.refresh(draftId)
                }
                if (result.failure != null) return@launch
                adapter.dispatcher.run {
                    syncBridgeState(bridge)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: RuntimeException) {
                // A failed refresh leaves the current state untouched.
            }
        }
    }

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
        val currentDraftId = adapter.state.current()?.draft?.taskId
        if (currentDraftId == null || currentDraftId != draftId) {
            callback(ScheduledInstructionInsertionResult(null, currentStatus()))
            return
        }
        val result = try {
            val inserted = bridge.insertInstruction(
                requestedDraftId = draftId,
                ownerSessionId = sessionId,
                clientRequestId = requestId,
                userBody = body,
                interruptMode = source,
                draftContent = contentB64,
            )
            syncBridgeState(bridge)
            inserted
        } catch (error: CancellationException) {
            throw error
        } catch (error: RuntimeException) {
            ScheduledInstructionInsertionResult(null, ErrorKind.NETWORK)
        }
        callback(result)
    }

    /**
     * Always marks execution inactive. Returns the bridge's failure, or null when the call
     * succeeded.
     */
    override fun executionStatus(sessionId: Long, requestId: Long): ErrorKind? {
        val bridge = activeBridge() ?: return ErrorKind.INVALID_PARAMETER
        return try {
            bridge.setScheduledExecutionActive(
                activeDraftId = sessionId,
                activeRequestId = requestId,
                scheduledExecutionActive = false,
            ).failure
        } catch (error: Exception) {
            ErrorKind.NETWORK
        }
    }

    /**
     * Errors are swallowed because this notification has no callback to report them to.
     */
    override fun onStatusChanged(sessionId: Long, requestId: Long, isActive: Boolean) {
        val bridge = activeBridge() ?: return
        try {
            bridge.setScheduledExecutionActive(
                activeDraftId = sessionId,
                activeRequestId = requestId,
                scheduledExecutionActive = isActive,
            )
        } catch (error: Exception) {
        }
    }

    /**
     * Runs block on the adapter dispatcher only if the session is still active and draftId still
     * matches the current draft, since state can change between launch and dispatch. Returns null
     * both when skipped and on a RuntimeException, so callers can't tell the two apart.
     * Cancellation is rethrown so the launching coroutine still stops.
     */
    private suspend fun <T> async(draftId: Long, block: suspend () -> T): T? {
        return try {
            adapter.dispatcher.run {
                if (isSessionActive() && adapter.state.current()?.draft?.taskId == draftId) {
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

    internal fun isSessionActive(): Boolean {
        return adapter.mutationGuard.canMutate() && adapter.isCurrent() && !adapter.resetInProgress
    }

    /**
     * NETWORK means the session is still usable and the failure was in the call itself.
     * INVALID_PARAMETER means the session is gone, reset or no longer current.
     */
    private fun currentStatus(): ErrorKind {
        return if (isSessionActive()) ErrorKind.NETWORK else ErrorKind.INVALID_PARAMETER
    }

    /**
     * The snapshot is taken before the guard is checked, so a session that became inactive during
     * the read drops it. Failed snapshots and versions the guard rejects are never published.
     */
    internal fun syncBridgeState(bridge: ScheduledTaskWorkspaceBridge) {
        val snapshot = bridge.snapshot()
        if (!adapter.mutationGuard.canMutate() || !adapter.isCurrent()) {
            return
        }
        snapshot.failure?.let { return }
        val value = snapshot.value ?: return
        if (!adapter.mutationGuard.acceptsVersion(value.version)) {
            return
        }
        adapter.publishStateOnMain(value)
    }

    /**
     * Requires only that some draft exists, not a particular draft id; callers that care about the
     * id must check it themselves.
     */
    private fun activeBridge(): ScheduledTaskWorkspaceBridge? {
        val bridge = adapter.bridge
        if (!isSessionActive() || adapter.state.current()?.draft == null) {
            return null
        }
        return bridge
    }
}
