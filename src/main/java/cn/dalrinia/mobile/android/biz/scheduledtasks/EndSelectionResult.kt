/*
 * Forwards the draft id and selection id to the bridge's endInstruction and returns its result.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend fun endSelectionResult(
    owner: ScheduledTaskWorkspaceBridge,
    draftId: ULong,
    selectionId: Long,
) = owner.endInstruction(draftId, selectionId)
