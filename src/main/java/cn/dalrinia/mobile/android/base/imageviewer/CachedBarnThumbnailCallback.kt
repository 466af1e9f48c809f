/*
 * Failure path for a cached barn thumbnail request. On the overlay it clears the pending slot if
 * the slot still holds this job, then closes the job. After that it falls back to loadBarnImage.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry
import unnamed.closeQuietly

internal class CachedBarnThumbnailCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val page: PageEntry,
) : (LoadJob) -> Unit {
    override fun invoke(job: LoadJob) {
        active.overlay.post {
            val wasCurrent = active.cachedThumbnailRequest === job
            if (wasCurrent) {
                active.cachedThumbnailRequest = null
            }
            job.closeQuietly()
            // Only the request the state still tracks triggers the fallback, so a superseded job
            // fails without any further action.
            if (wasCurrent && viewer.isCurrent(active, generation, page.identity)) {
                viewer.loadBarnImage(active, page, generation)
            }
        }
    }
}
