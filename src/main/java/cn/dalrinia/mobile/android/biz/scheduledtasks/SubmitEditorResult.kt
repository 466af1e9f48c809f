/*
 * Reads the owner's snapshot through the command dispatcher. A reported failure passes through,
 * and a missing state with no failure becomes SdkContractViolation. A good state is applied only
 * if visits are active, the adapter is current and visits accept its version.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledEditorDraftRead

internal suspend fun RustScheduledTaskWorkspaceAdapter.submitEditorResult(
    owner: ScheduledTaskWorkspaceBridge,
): ScheduledEditorDraftRead {
    val result = commandDispatcher.run { owner.handle() }
    val state = result.state
    val failure = result.failure
    if (failure != null || state == null) {
        return ScheduledEditorDraftRead(draft = null, failure = failure ?: ErrorKind.SdkContractViolation)
    }
    if (visits.isActive() && isCurrent() && visits.accepts(state.version)) {
        applyStateNow(state)
    }
    // The draft comes from stateLiveData, not from the snapshot, so a state that was not applied
    // returns the earlier draft.
    return ScheduledEditorDraftRead(stateLiveData.current()?.draft, failure = null)
}
