/*
 * Submits a scheduled-task editor draft only while the request is still current, repeating the
 * currency checks around every read and submit. beginScheduledEditorSubmit checks the tracker and
 * the lease, reads the draft, checks again, and wraps the submit outcome in an UploadResult.
 * deliverScheduledEditorSubmit waits for the earlier job, runs the same guards, calls submit, and
 * pairs a failed upload with a receipt built from a fresh draft read.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import unnamed.DeliveryResult
import kotlinx.coroutines.Job as Job2
import unnamed.ReceiptFactory
import unnamed.RequestGuard
import unnamed.RequestVersionTracker
import unnamed.ScheduledEditorDraftRead

suspend fun beginScheduledEditorSubmit(
    taskId: ULong,
    lease: ScheduledEditorSubmissionLease,
    tracker: RequestVersionTracker,
    readDraft: () -> ScheduledEditorDraftRead,
    submit: suspend () -> ErrorKind?,
): UploadResult {
    if (!tracker.isEnabled || !lease.active.get()) return UploadResult.Pending
    val read = readDraft()
    // The lease can be released while the draft is read, so the check repeats before anything is
    // submitted.
    if (!tracker.isEnabled || !lease.active.get()) return UploadResult.Pending
    read.failure?.let { return UploadResult.ReadFailed(it) }
    val draft = read.draft
    // A null draft or a draft for another task yields Pending rather than a failure.
    if (draft?.taskId != taskId) return UploadResult.Pending
    return UploadResult.Submitted(submit())
}

suspend fun deliverScheduledEditorSubmit(
    taskId: ULong,
    job: Job2?,
    isCurrent: () -> Boolean,
    readDraft: suspend () -> ScheduledEditorDraftRead,
    requestIsCurrent: (ULong) -> Boolean,
    hasPendingInput: (() -> Boolean)? = null,
    submit: suspend () -> UploadResult,
): DeliveryResult? {
    // A null job means there is nothing to wait for.
    job?.join()
    if (!isCurrent()) return null
    val preflight = readDraft()
    if (!isCurrent()) return null
    preflight.failure?.let { return DeliveryResult(it) }
    val draft = preflight.draft
    if (draft?.taskId != taskId || RequestGuard.isStale(taskId, requestIsCurrent)) return null
    val upload = submit()
    if (upload is UploadResult.Submitted && hasPendingInput != null) {
        // 仍有待处理输入时：非校验类失败（或请求已非当前）直接返回该失败，
        // 校验失败则继续走后续的草稿读取确认。
        if (!hasPendingInput()) return null
        // A null failure means the submission succeeded, so nothing is delivered.
        val localFailure = upload.failure ?: return null
        if (localFailure != ErrorKind.Validation || !isCurrent()) {
            return DeliveryResult(localFailure)
        }
    }
    if (!isCurrent()) return null
    val genuineFailure = when (upload) {
        UploadResult.Pending -> return null
        is UploadResult.ReadFailed -> return DeliveryResult(upload.failure)
        is UploadResult.Submitted -> upload.failure ?: return null
    }

    // The receipt is built from a draft read after the failure, not from the preflight read.
    val followup = readDraft()
    if (!isCurrent()) return null
    followup.failure?.let { return DeliveryResult(it) }
    val submitted = followup.draft ?: return null
    if (submitted.taskId != taskId || RequestGuard.isStale(taskId, requestIsCurrent)) return null
    return DeliveryResult(
        genuineFailure,
        ReceiptFactory.created(genuineFailure, submitted),
    )
}
