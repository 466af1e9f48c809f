/*
 * Gives access to one draft revision on the runtime. The access is usable only until it is
 * released, the owning bridge closes, or the runtime stops. Each operation checks isActive first:
 * reads give null, selection changes are dropped, and inserts answer OWNER_CLOSED. release cancels
 * the revision on the runtime at most once.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatComposerDraftInsertionStatus
import com.alibaba.dalrinia.core.ErrorKind
import unnamed.ChatComposerDraftContent
import unnamed.ChatComposerDraftInsertionOutcome
import unnamed.ChatStreamListener as ScheduledTaskRuntime

internal class ScheduledInstructionSelectionAccess(
    private val runtime: ScheduledTaskRuntime,
    private val draftId: Long,
    val revision: Long,
    private val isBridgeClosed: () -> Boolean,
) {
    private var released = false

    val isActive: Boolean
        get() = !released && !isBridgeClosed() && runtime.isActive()

    /**
     * An inactive access gives null, the same value a null runtime reply gives.
     */
    fun currentValue(): ErrorKind? =
        if (!isActive) null else runtime.createSession(draftId, revision)

    fun setSelected(selected: Boolean) {
        if (!isActive) return
        runtime.onStatusChanged(draftId, revision, selected)
    }

    fun insert(
        fileUri: String,
        replaceRange: ChatComposerDraftContent,
        token: Long,
        position: Int,
        callback: (ChatComposerDraftInsertionOutcome) -> Unit,
    ) {
        // The callback still fires, so the caller always gets an outcome.
        if (!isActive) {
            callback(outcomeFor(ChatComposerDraftInsertionStatus.OWNER_CLOSED))
            return
        }
        // A runtime reply without a value is also reported as OWNER_CLOSED.
        runtime.onRequest(
            draftId,
            revision,
            token,
            fileUri,
            position,
            replaceRange,
        ) { outcome ->
            callback(
                outcome.value ?: outcomeFor(
                    ChatComposerDraftInsertionStatus.OWNER_CLOSED,
                ),
            )
        }
    }

    private fun outcomeFor(status: ChatComposerDraftInsertionStatus): ChatComposerDraftInsertionOutcome =
        ChatComposerDraftInsertionOutcome(status, null)

    fun release() {
        // Repeated calls return here, so onCancel is sent at most once.
        if (released) return
        released = true
        // If the runtime is inactive, onCancel is skipped, but released stays set so later calls
        // remain inert.
        if (runtime.isActive()) {
            runtime.onCancel(draftId, revision)
        }
    }
}
