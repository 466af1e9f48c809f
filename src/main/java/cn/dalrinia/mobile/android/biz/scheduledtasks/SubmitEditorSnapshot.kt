/*
 * Builds a ScheduledEditorDraftRead straight from the owner's snapshot, without the dispatcher.
 * Any reported failure is passed on, and a null state with no failure reports
 * SdkContractViolation.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledEditorDraftRead

internal fun scheduledEditorSnapshot(owner: ScheduledTaskWorkspaceBridge): ScheduledEditorDraftRead {
    val result = owner.handle()
    val state = result.state
    return ScheduledEditorDraftRead(
        draft = state?.draft,
        failure = result.failure ?: if (state == null) ErrorKind.SdkContractViolation else null,
    )
}
