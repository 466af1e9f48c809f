/*
 * Forwards a draft id to the bridge's refreshInstruction and returns its result.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend fun refreshValue(
    owner: ScheduledTaskWorkspaceBridge,
    draftId: ULong,
) = owner.refreshInstruction(draftId)
