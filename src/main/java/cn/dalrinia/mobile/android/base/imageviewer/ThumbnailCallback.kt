/*
 * Receives a thumbnail source from an asynchronous load and posts ThumbnailRunnable to the
 * overlay's thread with the state, generation and page identity that were captured when the
 * callback was made.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry

internal class ThumbnailCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val page: PageEntry,
) : (ImageSource?) -> Unit {
    override fun invoke(thumbSource: ImageSource?) {
        // 通过 overlay post，在 overlay 的线程上校验并应用缩略图。
        active.overlay.post(ThumbnailRunnable(viewer, active, generation, page, thumbSource))
    }
}
