/*
 * Releases a transition load job on the overlay's thread. It empties the state's thumbnail slot
 * only when that slot still holds this job, then closes the job.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.closeQuietly

/**
 * 释放 transition 请求——仅在 [active.cachedThumbnailRequest] 仍是本 request 时清空槽位。
 */
internal class TransitionCleanupRunnable(
    private val active: ViewerState,
    private val job: LoadJob,
) : Runnable {
    override fun run() {
        // Comparing by identity stops an older job's cleanup from clearing a newer request that
        // was placed in the slot.
        if (active.cachedThumbnailRequest === job) {
            active.cachedThumbnailRequest = null
        }
        job.closeQuietly()
    }
}
