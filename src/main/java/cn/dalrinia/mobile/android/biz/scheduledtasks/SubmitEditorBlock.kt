/*
 * Submits the scheduled editor draft through the adapter's command dispatcher and applies the
 * resulting outcome only while the receipt is still current. Mutation details are published inside
 * the owner's stable-publication section. Cancellation is held and rethrown after cleanup, and
 * other runtime errors only clear the outcome. The submission lease is released on every path.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledDraftIssue
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import java.util.concurrent.CancellationException
import unnamed.PendingComposerInput

internal suspend fun RustScheduledTaskWorkspaceAdapter.submitEditorBlock(
    expectedDraft: Long,
    pendingInput: PendingComposerInput?,
    current: () -> Boolean,
    receiptCurrent: () -> Boolean,
    onRequired: (ScheduledDraftIssue) -> Unit,
    adapter: RustScheduledTaskWorkspaceAdapter,
    noticeScope: RustScheduledTaskWorkspaceAdapter.FailureScope,
    lease: ScheduledEditorSubmissionLease,
    owner: ScheduledTaskWorkspaceBridge,
) {
    // Holds the error to rethrow once the lease has been released.
    var failure: Throwable? = null
    try {
        try {
            val outcome = scheduledEditorSubmitProjection(
                expectedDraft = expectedDraft,
                pendingInput = pendingInput,
                current = current,
                callback = { output ->
                    owner.withOwnerPublicationStable {
                        adapter.applyMutationTaskDetail(output)
                    }
                },
                publicationCurrent = { adapter.operationGeneration == adapter.generation && adapter.isActive },
                receiptCurrent = receiptCurrent,
                result = {
                    // The submission itself runs through the adapter's command dispatcher.
                    adapter.commandDispatcher.dispatch {
                        beginScheduledEditorSubmit(
                            expectedDraft = expectedDraft,
                            lease = lease,
                            visits = adapter.visits,
                            callback = { owner.currentOwnerToken() },
                            barrier = { task -> owner.withOwnerPublicationStable { task() } },
                        )
                    }
                },
            )
            // A stale receipt or a null outcome drops the result without applying or clearing
            // anything.
            if (receiptCurrent() && outcome != null) {
                if (outcome.requiredException != null) {
                    // A required issue is reported only if the draft check still passes at this
                    // point.
                    if (current()) onRequired(outcome.requiredException)
                } else {
                    adapter.applyOutcome(outcome.outcome, noticeScope)
                }
            }
        } catch (error: CancellationException) {
            // This catch must come before the RuntimeException one, because this
            // CancellationException is a RuntimeException and would otherwise be swallowed.
            failure = error
        } catch (_: RuntimeException) {
            // Other runtime errors are not rethrown.
            if (receiptCurrent()) adapter.clearOutcome(noticeScope)
        }
    } catch (error: Throwable) {
        // Catches anything else, including an error thrown by clearOutcome.
        failure = error
    }

    // The lease is released on every path before any failure is rethrown.
    lease.release()
    // The identity check leaves a newer lease on the adapter untouched.
    if (adapter.submissionLease === lease) {
        adapter.submissionLease = null
    }
    failure?.let { throw it }
}
