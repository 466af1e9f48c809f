/*
 * Forwards a draft id to the bridge's beginInstruction and returns its result unchanged.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend fun beginDeliveryLookup(
    owner: ScheduledTaskWorkspaceBridge,
    draftId: ULong,
) = owner.beginInstruction(draftId)
