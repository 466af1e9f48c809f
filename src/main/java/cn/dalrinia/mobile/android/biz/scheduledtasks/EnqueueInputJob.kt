/*
 * Drives one retained input receipt through a draft check, an optional command and a confirming
 * load against the adapter. After each suspending call it rechecks that the adapter's visits are
 * open and the adapter is current, and returns silently if not, leaving the receipt unresolved.
 * Each failure path resolves the receipt as false and tells the input null; success applies the
 * loaded state, tells the input its id and resolves the receipt as true. A draft mismatch or a
 * null command drops the receipt instead. The receipt's done flag lets a later run skip the
 * command and only confirm.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import kotlin.coroutines.cancellation.CancellationException
import unnamed.ScheduledTaskCommandResult
import unnamed.ScheduledTaskLoadResult

/** Checks the retained input's draft, sends its command once and then confirms the result. */
internal class EnqueueInputJob(
    private val receipt: ScheduledTaskInputReceipts.Receipt<RustScheduledTaskWorkspaceAdapter.LocalInput>,
    private val adapter: RustScheduledTaskWorkspaceAdapter,
    private val noticeScope: RustScheduledTaskWorkspaceAdapter.FailureScope,
    private val owner: ScheduledTaskWorkspaceBridge,
) {
    suspend operator fun invoke() {
        val input = receipt.payload
        try {
            if (!adapter.visits.isOpen() || !adapter.isCurrent()) return
            val loaded = adapter.commandDispatcher.run(checkedInput(owner)) as ScheduledTaskLoadResult
            if (!adapter.visits.isOpen() || !adapter.isCurrent()) return
            val state = loaded.state
            val loadFailure = loaded.error
            if (loadFailure != null || state == null) {
                // A load with no error but also no state still counts as a failure, reported as
                // ErrorKindCaseEleven.
                adapter.applyOutcome(loadFailure ?: ErrorKind.ErrorKindCaseEleven.INSTANCE, noticeScope)
                adapter.inputReceipts.resolve(receipt, false)
                input.delivered(null)
                adapter.refreshDraftState()
                return
            }
            val draft = state.draft
            // The input belongs to one draft, so if the current draft is gone or has another id
            // the receipt is removed without any delivery report.
            if (draft == null || draft.taskId != input.draftId) {
                adapter.inputReceipts.removeReceipt(receipt)
                adapter.refreshDraftState()
                return
            }
            // A receipt that already went through the command only needs confirmation.
            if (!receipt.done) {
                val action = input.command(draft) ?: run {
                    adapter.inputReceipts.removeReceipt(receipt)
                    adapter.refreshDraftState()
                    return
                }
                val created = adapter.dispatchOffMain(owner, action) as ScheduledTaskCommandResult
                if (!adapter.visits.isOpen() || !adapter.isCurrent()) return
                val createFailure = created.failure
                if (createFailure != null) {
                    adapter.applyOutcome(createFailure, noticeScope)
                    adapter.inputReceipts.resolve(receipt, false)
                    input.delivered(null)
                    adapter.refreshDraftState()
                    return
                }
                // Set only after the command succeeded, so a later run of this receipt does not
                // send the command a second time.
                receipt.done = true
            }

            val confirmed = adapter.commandDispatcher.run(confirmation(owner)) as ScheduledTaskLoadResult
            if (!adapter.visits.isOpen() || !adapter.isCurrent()) return
            val failure = confirmed.error
            val loadedState = confirmed.state
            if (failure == null && loadedState != null &&
                loadedState.draft?.taskId == input.draftId &&
                adapter.visits.isOpen() && adapter.isCurrent()
            ) {
                // The state is applied only when visits accept its id, but the input is still told
                // that id either way.
                if (adapter.visits.accepts(loadedState.id)) adapter.applyStateNow(loadedState)
                input.delivered(loadedState.id)
                adapter.inputReceipts.resolve(receipt, true)
            } else {
                adapter.applyOutcome(failure ?: ErrorKind.ErrorKindCaseEleven.INSTANCE, noticeScope)
                adapter.inputReceipts.resolve(receipt, false)
                input.delivered(null)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates; it also skips the final draft refresh.
            throw e
        } catch (e: RuntimeException) {
            // Unexpected runtime errors are reported and resolved only while the adapter is still
            // open and current.
            if (adapter.visits.isOpen() && adapter.isCurrent()) {
                adapter.applyUnexpectedFailure(noticeScope)
                adapter.inputReceipts.resolve(receipt, false)
                input.delivered(null)
            }
        }
        // Reached after success, a confirmation failure or a caught runtime error; the early
        // returns above either refresh themselves or skip this on purpose.
        adapter.refreshDraftState()
    }
}
