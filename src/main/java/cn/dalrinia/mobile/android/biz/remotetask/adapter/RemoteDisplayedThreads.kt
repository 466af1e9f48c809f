package cn.dalrinia.mobile.android.biz.remotetask.adapter

/**
 * Tells the core which remote task the detail page shows (native set_displayed_session of the home bridge), so the
 * core can treat that thread as seen while it is on screen; leave takes the fact back. The bridge names that native
 * call setFlag (SessionService).
 */
internal object RemoteDisplayedThreads {
    fun enter(
        access: RemoteAccountAccess,
        taskId: String,
    ) {
        access.homeBridge.setFlag(taskId, true)
    }

    fun leave(
        access: RemoteAccountAccess,
        taskId: String,
    ) {
        access.homeBridge.setFlag(taskId, false)
    }
}
