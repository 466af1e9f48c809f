/*
 * Receives a key from an asynchronous source and posts PrefetchOriginalRunnable to the overlay's
 * thread with the viewer, state and page that were captured when the callback was built.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry

internal class PrefetchOriginalCallback(
    private val viewer: QWImageViewer,
    private val active: ViewerState,
    private val page: PageEntry,
) : (String?) -> Unit {
    override fun invoke(key: String?) {
        // 通过 overlay post，在 overlay 的线程上处理。
        active.overlay.post(PrefetchOriginalRunnable(viewer, active, key, page))
    }
}
