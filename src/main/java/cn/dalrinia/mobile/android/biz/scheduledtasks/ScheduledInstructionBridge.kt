package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatComposerDraftResult
import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.MessagePart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ScheduledTaskRuntime
import unnamed.StreamUpdate

internal class ScheduledInstructionBridge(
    private val runtime: ScheduledTaskRuntime,
    private val scope: CoroutineScope,
    private val resultHandler: (ErrorKind?) -> Unit,
) : AutoCloseable {
    private var selectionAccess: ScheduledInstructionSelectionAccess? = null

    private var closed = false

    /**
     * onReady always gets called; it gets null on every refusal, and only an unavailable runtime
     * or closed bridge reports Unavailable here.
     */
    fun begin(draftId: Long, onReady: (ScheduledInstructionSelectionAccess?) -> Unit) {
        if (closed || !runtime.isActive()) {
            resultHandler(ErrorKind.Unavailable)
            onReady(null)
            return
        }
        runtime.onStatusUpdate(draftId) { meta ->
            if (closed) {
                onReady(null)
                return@onStatusUpdate
            }
            val revision = meta.revision
            // A reported error wins; without one, a missing revision reports MissingRevision.
            if (meta.error != null || revision == null) {
                resultHandler(meta.error ?: ErrorKind.MissingRevision)
                onReady(null)
                return@onStatusUpdate
            }
            // Each status update replaces the access, releasing the previous one so only one stays
            // live per bridge.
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
        scope.launch { runtime.onFinish(draftId) }
    }

    private fun deliverResult(update: StreamUpdate, onDelivered: (Boolean) -> Unit) {
        // Results arriving after close are dropped, so delivered is never called for them.
        if (closed) return
        val success = update.isSuccessful()
        onDelivered(success)
        // A STALE_REVISION failure raises no error; delivered(false) alone signals it.
        if (update.error != null) {
            resultHandler(update.error)
        } else if (!success && update.result != ChatComposerDraftResult.STALE_REVISION) {
            resultHandler(ErrorKind.Rejected)
        }
    }

    private fun StreamUpdate.isSuccessful(): Boolean {
        val draftResult = result ?: return false
        // DUPLICATE counts as success like APPLIED; a missing result counts as failure.
        return draftResult == ChatComposerDraftResult.APPLIED || draftResult == ChatComposerDraftResult.DUPLICATE
    }

    override fun close() {
        // Repeated calls do nothing; the handed-out access also turns inactive through
        // isBridgeClosed.
        if (closed) return
        closed = true
        selectionAccess?.release()
        selectionAccess = null
    }
}
