/*
 * Ends a selection through the draft guard; the result is dropped, so a skipped call is silent to
 * callers.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend inline fun InstructionPort.endSelection(
    owner: ScheduledTaskWorkspaceBridge,
    draftId: ULong,
    selectionId: Long,
) {
    async(draftId) {
        endSelectionResult(owner, draftId, selectionId)
    }
}
