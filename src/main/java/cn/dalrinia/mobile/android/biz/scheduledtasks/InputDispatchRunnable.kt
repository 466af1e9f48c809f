/*
 * Runnable that, when run, passes the view state captured at construction to the adapter's
 * applyStateIfCurrent.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import unnamed.ScheduledTaskViewState

private class InputDispatchRunnable(
    private val adapter: RustScheduledTaskWorkspaceAdapter,
    private val state: ScheduledTaskViewState,
) : Runnable {
    override fun run() {
        adapter.applyStateIfCurrent(state)
    }
}
