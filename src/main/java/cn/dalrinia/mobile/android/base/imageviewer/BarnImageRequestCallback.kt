/*
 * Callback for a finished barn image request. It wraps the job, the drawable and the captured
 * viewer state into a BarnImageDelivery and posts that to the overlay instead of acting on the
 * result directly.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.drawable.Drawable
import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry

internal class BarnImageRequestCallback(
    private val viewer: QWImageViewer,
    private val active: ViewerState,
    private val generation: Long,
    private val page: PageEntry,
) : (LoadJob, Drawable) -> Unit {
    override fun invoke(job: LoadJob, drawable: Drawable) {
        active.overlay.post(BarnImageDelivery(viewer, active, generation, page, job, drawable))
    }
}
