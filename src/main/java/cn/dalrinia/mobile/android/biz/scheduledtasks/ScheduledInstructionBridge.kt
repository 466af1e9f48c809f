/*
 * Forwards draft status, edit, update and refresh calls to the runtime only while the bridge is
 * open and the runtime is active. begin asks the runtime for the draft's status. When a revision
 * comes back, begin swaps in a new selection access bound to that revision. edit turns the
 * runtime's reply into a success flag and, if needed, an error report through resultHandler. close
 * marks the bridge closed and releases the access, so late callbacks either answer null or are
 * dropped.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatComposerDraftResult
import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.MessagePart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ChatStreamListener as ScheduledTaskRuntime
import unnamed.StreamUpdate

internal class ScheduledInstructionBridge(
    private val runtime: ScheduledTaskRuntime,
    private val scope: CoroutineScope,
    private val resultHandler: (ErrorKind?) -> Unit,
) : AutoCloseable {
    /**
     * At most one access is held, and the old one is released before it is replaced, which cancels
     * its revision.
     */
    private var selectionAccess: ScheduledInstructionSelectionAccess? = null

    /**
     * Set only by close. Async callbacks check it again because they can arrive after close.
     */
    private var closed = false

    fun begin(draftId: Long, onReady: (ScheduledInstructionSelectionAccess?) -> Unit) {
        // A refused begin both reports UNAVAILABLE and calls onReady(null), so the caller is still
        // answered.
        if (closed || !runtime.isActive()) {
            resultHandler(UNAVAILABLE)
            onReady(null)
            return
        }
        runtime.onStatusUpdate(draftId) { meta ->
            if (closed) {
                onReady(null)
                return@onStatusUpdate
            }
            val revision = meta.count
            // An error in info takes precedence. With info null and count null, MISSING_REVISION
            // is reported.
            if (meta.info != null || revision == null) {
                resultHandler(meta.info ?: MISSING_REVISION)
                onReady(null)
                return@onStatusUpdate
            }
            selectionAccess?.release()
            selectionAccess = ScheduledInstructionSelectionAccess(
                runtime = runtime,
                draftId = draftId,
                revision = revision.toLong(),
                isBridgeClosed = { closed },
            )
            onReady(selectionAccess)
        }
    }

    fun edit(
        draftId: Long,
        baseRevision: Long,
        parts: List<MessagePart>,
        delivered: (Boolean) -> Unit,
    ) {
        if (closed || !runtime.isActive()) {
            delivered(false)
            return
        }
        runtime.onStreamStart(draftId, baseRevision, parts) { update ->
            deliverResult(update, delivered)
        }
    }

    fun sendUpdate(draftId: Long, taskId: String, success: Boolean) {
        if (closed || !runtime.isActive()) return
        runtime.onTextUpdate(draftId, taskId, success)
    }

    fun refreshReferences(draftId: Long) {
        if (closed || !runtime.isActive()) return
        // onFinish is launched in scope rather than awaited, so this returns at once.
        scope.launch { runtime.onFinish(draftId) }
    }

    private fun deliverResult(update: StreamUpdate, onDelivered: (Boolean) -> Unit) {
        // A reply that arrives after close never reaches onDelivered.
        if (closed) return
        val success = update.isSuccessful()
        onDelivered(success)
        if (update.failure != null) {
            resultHandler(update.failure)
        } else if (!success && update.draftResult != ChatComposerDraftResult.STALE_REVISION) {
            resultHandler(REJECTED)
        }
    }

    private fun StreamUpdate.isSuccessful(): Boolean {
        // Only APPLIED and DUPLICATE succeed, and a null result fails.
        val draftResult = this.draftResult ?: return false
        return draftResult == ChatComposerDraftResult.APPLIED || draftResult == ChatComposerDraftResult.DUPLICATE
    }

    override fun close() {
        // A second close does nothing.
        if (closed) return
        closed = true
        selectionAccess?.release()
        selectionAccess = null
    }

    private companion object {
        // GUESS: ErrorKind's cases carry no names (see InstructionPort); the refusals reported
        // here map onto them as follows.
        val UNAVAILABLE: ErrorKind = ErrorKind.ErrorKindCaseThree.INSTANCE
        val MISSING_REVISION: ErrorKind = ErrorKind.ErrorKindCaseTwo.INSTANCE
        val REJECTED: ErrorKind = ErrorKind.ErrorKindCaseSeven.INSTANCE
    }
}
