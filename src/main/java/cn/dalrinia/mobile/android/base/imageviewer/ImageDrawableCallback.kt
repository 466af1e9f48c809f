/*
 * Completes a main image load on the overlay. A drawable is applied only if the state is current
 * and its loadRequest is still this job; otherwise the job is closed. On success the page is
 * marked loaded, any pending cached thumbnail request is closed, the drawable is applied, and
 * finishLoad runs last.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.drawable.Drawable
import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.closeQuietly

internal class ImageDrawableCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val identity: String,
    private val stage: String,
) : (LoadJob, Drawable) -> Unit {
    override fun invoke(job: LoadJob, drawable: Drawable) {
        active.overlay.post {
            if (
                !viewer.isCurrent(active, generation, identity) ||
                active.loadRequest !== job
            ) {
                job.closeQuietly()
            } else {
                // The page is marked loaded before the drawable is applied. This way a cached
                // thumbnail that arrives later is rejected by the isLoaded check in
                // CachedBarnDrawableCallback.
                active.markLoaded(generation, identity)
                active.cachedThumbnailRequest.closeQuietly()
                active.cachedThumbnailRequest = null
                viewer.applyDrawable(active, job, drawable, identity, stage)
                if (active.loadRequest === job) {
                    active.loadRequest = null
                }
                viewer.finishLoad(active)
            }
        }
    }
}
