/*
 * Applies a cached thumbnail drawable for a barn page, making the decision inside a posted
 * runnable. The thumbnail is used only while this job is still the state's cachedThumbnailRequest,
 * this generation is not yet shown and the page is not marked loaded. In every other case the job
 * is closed, so a late thumbnail never replaces what is already displayed.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.drawable.Drawable
import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry
import unnamed.closeQuietly

internal class CachedBarnDrawableCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val page: PageEntry,
) : (LoadJob, Drawable) -> Unit {
    override fun invoke(job: LoadJob, drawable: Drawable) {
        active.overlay.post {
            if (
                !viewer.isCurrent(active, generation, page.identity) ||
                active.cachedThumbnailRequest !== job ||
                active.shownGeneration == generation ||
                active.isLoaded(page.identity)
            ) {
                job.closeQuietly()
            } else {
                viewer.applyDrawable(active, job, drawable, page.identity, "thumbnail_cached")
                // Checked again after applyDrawable, so a request stored in the meantime is not
                // cleared by mistake.
                if (active.cachedThumbnailRequest === job) {
                    active.cachedThumbnailRequest = null
                }
            }
        }
    }
}
