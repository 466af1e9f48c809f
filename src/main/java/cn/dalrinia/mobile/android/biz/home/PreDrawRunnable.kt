package cn.dalrinia.mobile.android.biz.home

import android.os.SystemClock
import android.view.View

class PreDrawRunnable(
    private val view: View,
    private val page: EmptyStatePageView,
    private val startedAt: Long?,
) : Runnable {
    override fun run() {
        // Cleared before the translation is applied and the animator state is synced.
        page.pendingForegroundSidebarTransition = null
        page.applyForegroundTranslation(page.sidebarView.width)
        val elapsed = startedAt?.let { SystemClock.uptimeMillis() - it } ?: 0L
        // A delay of 300 ms or more is flagged; a shorter one is recorded as elapsed time.
        if (elapsed >= 300L) {
            page.isApplyingForegroundSidebarTransition = true
        } else {
            // For example, a start 120 ms ago records 120; a null startedAt records 0.
            page.foregroundSidebarTransitionElapsedMs = elapsed
        }
        // These calls see the values set above, which are reset right after them.
        page.sidebarAnimator.syncState()
        page.updateSidebarVisibility(false)
        // Reset the per-transition state.
        page.foregroundSidebarTransitionElapsedMs = 0L
        page.isApplyingForegroundSidebarTransition = false
    }
}
