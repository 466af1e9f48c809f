/*
 * Tracks failed composer attachments across snapshots and tells the listener when new failures
 * appear or the shown notice no longer applies. updateFromAttachments uses the first snapshot as a
 * baseline. After that it announces failed ids that were neither seen before nor under retry.
 * retry wraps an action so its attachment is not announced while it runs. dismissPending and reset
 * clear the notice by passing null to the listener.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import com.alibaba.dalrinia.core.ChatComposerAttachmentPhase
import com.alibaba.dalrinia.core.ChatComposerAttachmentRecoveryAction
import unnamed.ChatComposerAttachment
import unnamed.RemoteAttachmentFailureNotice

class RemoteAttachmentFailurePresentation(
    private val listener: (RemoteAttachmentFailureNotice?) -> Unit,
) {
    private var initialized = false
    private var seenIds: Set<String> = emptySet()
    private var pendingNotice: RemoteAttachmentFailureNotice? = null
    /**
     * Per-id retry state; an entry stays while any overlapping retry of that id is still running.
     */
    private val retries = linkedMapOf<String, RetryPresentation>()

    fun dismissPending() {
        if (pendingNotice == null) return
        pendingNotice = null
        listener(null)
    }

    fun reset() {
        initialized = false
        seenIds = emptySet()
        retries.clear()
        dismissPending()
    }

    /** 重试期间记录进行中的次数；全部结束后按结果更新已见失败集合。 */
    suspend fun retry(attachmentId: String, action: suspend () -> Unit) {
        val retry = retries.getOrPut(attachmentId) { RetryPresentation() }
        retry.attempts += 1
        dismissPending()
        try {
            action()
            retry.completed = true
        } finally {
            retry.attempts -= 1
            // The identity check skips cleanup if reset replaced or cleared the entry meanwhile.
            // Only the last overlapping retry decides whether the id stays seen.
            if (retries[attachmentId] === retry && retry.attempts == 0) {
                retries.remove(attachmentId)
                seenIds = if (retry.completed) seenIds + attachmentId else seenIds - attachmentId
            }
        }
    }

    fun updateFromAttachments(attachments: List<ChatComposerAttachment>) {
        val current = attachments.filter { it.phase == ChatComposerAttachmentPhase.FAILED }
        val currentIds = current.map { it.attachmentId }.toSet()
        if (!initialized) {
            // 首次快照只把已有失败记为基线，不发出提示。
            initialized = true
            seenIds = currentIds
            return
        }

        val fresh = current.filter { it.attachmentId !in seenIds && !retries.containsKey(it.attachmentId) }
        // Rebuilt on every snapshot, so an id that recovers and later fails again is announced
        // again.
        seenIds = currentIds + retries.keys
        fresh.firstOrNull()?.let { first ->
            val notice = RemoteAttachmentFailureNotice(
                attachmentIds = fresh.map { it.attachmentId }.toSet(),
                reselectAdditionalAfterDismiss =
                    first.recoveryAction == ChatComposerAttachmentRecoveryAction.RESELECT,
            )
            pendingNotice = notice
            listener(notice)
            return
        }

        val pending = pendingNotice ?: return
        // The notice stays while any of its ids is still failed. It is dismissed only once all of
        // them have left the failed set.
        if (pending.attachmentIds.any { it in currentIds }) return
        dismissPending()
    }

    private class RetryPresentation(var attempts: Int = 0, var completed: Boolean = false)
}
