/*
 * Resolves a workspace Kind from a DirectoryModel subscription at most once per reset and passes
 * it to onSelected. refresh starts a request only when there is no choice and no pending
 * subscription. reset cancels the pending request and clears the choice, and the shared version
 * counter makes callbacks from older requests do nothing.
 */
package cn.dalrinia.mobile.android.biz.workspace

import cn.dalrinia.mobile.android.biz.workspace.WorkspaceChoice.Kind

internal class WorkspaceChoiceLoader(
    private val factory: () -> DirectoryModel?,
    private val onSelected: (Kind) -> Unit,
) {
    // Bumped on every request and reset so that stale callbacks are ignored
    private var version = 0L
    private var job: DirectoryModel.WorkspaceSubscription? = null
    var choice: Kind? = null
        private set

    fun refresh() {
        // A result that brings no kind leaves choice null and job cleared, so a later refresh
        // tries again.
        if (choice != null || job != null) return
        val directory = factory() ?: return
        val requested = ++version
        // The listener sets this flag, so a result delivered inside current() is seen before the
        // subscription would be stored.
        var completed = false
        val subscription = directory.current(DirectoryModel.WorkspaceListener { result ->
            completed = true
            // Example: refresh captures version 1 and reset raises it to 2, so the late callback
            // for 1 returns here without touching job or choice.
            if (requested != version) return@WorkspaceListener
            job = null
            result.value?.kind?.let { kind ->
                choice = kind
                onSelected(kind)
            }
        })
        // A subscription that already delivered or was superseded is not kept
        if (completed || requested != version) {
            subscription.cancel()
        } else {
            job = subscription
        }
    }

    fun reset() {
        version += 1L
        job?.cancel()
        job = null
        choice = null
    }
}
