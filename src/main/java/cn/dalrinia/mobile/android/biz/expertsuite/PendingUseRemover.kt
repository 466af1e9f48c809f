/*
 * Runnable that removes one resource id from the holder's installing set and republishes the
 * state, unless the holder is closed.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

private class PendingUseRemover(
    private val holder: ExpertSuiteStateHolder,
    private val resourceId: String,
) : Runnable {
    override fun run() {
        if (holder.closed) {
            return
        }
        holder.installingIds.remove(resourceId)
        // Every other state field is passed back as it was. toSet copies the ids, so the published
        // state does not share the mutable set.
        holder.publishState(
            holder.state.copy(
                holder.state.home,
                holder.state.detail,
                holder.state.ownerUnavailable,
                holder.installingIds.toSet(),
                holder.state.pendingToggles,
                holder.state.installSuccessNoticeId,
            ),
        )
    }
}
