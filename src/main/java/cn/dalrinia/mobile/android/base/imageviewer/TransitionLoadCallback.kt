/*
 * Receives a load job and posts TransitionCleanupRunnable to the overlay's thread, where the job
 * is released and its slot is cleared.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState

internal class TransitionLoadCallback(
    private val active: ViewerState,
) : (LoadJob) -> Unit {
    override fun invoke(job: LoadJob) {
        // 通过 overlay post，在 overlay 的线程上做清理。
        active.overlay.post(TransitionCleanupRunnable(active, job))
    }
}
