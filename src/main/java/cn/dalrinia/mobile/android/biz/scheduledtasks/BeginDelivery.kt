/*
 * Starts a delivery for a draft through the port's draft guard and passes the resulting StreamMeta
 * to a callback.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.StreamMeta

internal suspend inline fun InstructionPort.beginDelivery(
    owner: ScheduledTaskWorkspaceBridge,
    draftId: ULong,
    delivered: (StreamMeta) -> Unit,
) {
    // A null from async, as when the guard skips the block, becomes an Unavailable StreamMeta.
    delivered(
        async(draftId) {
            beginDeliveryLookup(owner, draftId)
        } ?: StreamMeta(null, ErrorKind.Unavailable),
    )
}
