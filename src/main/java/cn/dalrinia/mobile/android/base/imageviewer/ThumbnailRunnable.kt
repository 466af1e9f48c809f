/*
 * On the overlay's thread, applies a thumbnail only if the captured state, generation and page
 * identity are still current and a source has arrived.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry

internal class ThumbnailRunnable(
    private val viewer: QWImageViewer,
    private val active: ViewerState,
    private val generation: Long,
    private val page: PageEntry,
    private val thumbSource: ImageSource?,
) : Runnable {
    override fun run() {
        // A stale request or a null source is dropped here without any release call.
        if (!viewer.isCurrent(active, generation, page.identity) || thumbSource == null) return
        viewer.applyBarnThumbnail(active, thumbSource, generation, page.identity)
    }
}
