/*
 * Failure callback for the main image load, run through the overlay's post. Only the job still
 * held as loadRequest counts. That job is cleared and closed, then onUnavailable runs if one is
 * given and the state is current; otherwise markUnavailable records original_load_failed.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.closeQuietly

internal class ImageRequestCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val onUnavailable: (() -> Unit)?,
    private val generation: Long,
    private val identity: String,
) : (LoadJob) -> Unit {
    override fun invoke(job: LoadJob) {
        active.overlay.post {
            val wasCurrent = active.loadRequest === job
            if (wasCurrent) {
                active.loadRequest = null
            }
            // The job is closed whether or not it was current, so superseded jobs are released
            // too.
            job.closeQuietly()
            if (!wasCurrent) {
                return@post
            }
            if (onUnavailable != null && viewer.isCurrent(active, generation, identity)) {
                onUnavailable.invoke()
            } else {
                viewer.markUnavailable(active, generation, identity, "original_load_failed")
            }
        }
    }
}
