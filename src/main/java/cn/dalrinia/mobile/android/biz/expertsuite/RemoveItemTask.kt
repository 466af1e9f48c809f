package cn.dalrinia.mobile.android.biz.expertsuite

// Drops the id from the holder's pending set and republishes the state, unless the holder is closed.
class RemoveItemTask(
    private val holder: ExpertSuiteStateHolder,
    private val installId: String,
) : Runnable {
    override fun run() {
        if (holder.closed) return
        holder.enabledIds.remove(installId)
        // toSet publishes a new set, so later edits to enabledIds don't alter published state.
        holder.publishState(holder.state.copy(holder.state.home, holder.state.detail, holder.state.ownerUnavailable, holder.state.pendingInstalls, holder.enabledIds.toSet(), holder.state.installSuccessNoticeId))
    }
}
