/*
 * Receives a possibly null File from an asynchronous fetch and posts PrefetchResourceRunnable to
 * the overlay's thread. It passes along the shared handle reference so that the runnable can keep
 * or release the handle.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.PageEntry

internal class PrefetchResourceCallback(
    private val active: ViewerState,
    private val handle: Ref.ObjectRef<AutoCloseable?>,
    private val viewer: QWImageViewer,
    private val page: PageEntry,
) : (File?) -> Unit {
    override fun invoke(file: File?) {
        // 通过 overlay post，在 overlay 的线程上处理。
        active.overlay.post(PrefetchResourceRunnable(active, handle, viewer, file, page))
    }
}
