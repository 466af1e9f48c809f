/*
 * Resets the owner's editor inside the command dispatcher, but only when visits are active, the
 * adapter is current, its bridge is that same owner and the owner's snapshot shows no failure and
 * the expected draft.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskAction
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend fun RustScheduledTaskWorkspaceAdapter.resetEditorAndNotice(
    owner: ScheduledTaskWorkspaceBridge,
    expectedDraft: ULong,
    noticeScope: RustScheduledTaskWorkspaceAdapter.FailureScope,
) {
    val result =
        commandDispatcher.run {
            if (visits.isActive() && isCurrent() && bridge === owner) {
                val snapshot = owner.handle()
                // Reset only while the owner still holds the draft the caller expected.
                if (snapshot.failure == null && snapshot.state?.draft?.taskId == expectedDraft) {
                    owner.perform(ScheduledTaskAction.ResetEditor)
                } else {
                    null
                }
            } else {
                null
            }
        }
    // Every skipped path yields null, so only a reset that ran and failed reaches applyOutcome
    // under noticeScope.
    val failure = result?.failure
    if (failure != null && visits.isActive() && isCurrent()) {
        applyOutcome(failure, noticeScope)
    }
}
