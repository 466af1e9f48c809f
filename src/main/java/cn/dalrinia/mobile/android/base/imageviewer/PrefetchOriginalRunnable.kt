/*
 * Runs on the overlay's thread and preloads a page's original image, but only while the viewer
 * still shows the same state and a key has arrived.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry

/** viewer 仍停在 [active] 且拿到 key 时，按该 key 预加载原图。 */
internal class PrefetchOriginalRunnable(
    private val viewer: QWImageViewer,
    private val active: ViewerState,
    private val key: String?,
    private val page: PageEntry,
) : Runnable {
    override fun run() {
        // This is an identity check: if the state was replaced after the callback was created, the
        // result is stale and nothing is loaded.
        if (viewer.active !== active) return
        // A null key ends the run without a preload.
        val valid = key ?: return
        QWImageLoader.preload(active.overlay.context, ImageSource.Remote(valid, QWImageLoader.toOriginalKey(page.url)))
    }
}
