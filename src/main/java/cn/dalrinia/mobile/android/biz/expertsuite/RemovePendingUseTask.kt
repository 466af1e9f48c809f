/*
 * Runnable that removes the given request's requestId from the holder's deliveredUseIds, but does
 * nothing once the holder reports it is closed.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.PendingUseRequest

class RemovePendingUseTask(
    private val holder: ExpertSuiteStateHolder,
    private val useReference: PendingUseRequest,
) : Runnable {
    override fun run() {
        if (holder.closed) {
            return
        }
        holder.deliveredUseIds.remove(useReference.requestId)
    }
}
