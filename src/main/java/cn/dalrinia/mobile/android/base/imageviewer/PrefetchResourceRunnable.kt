/*
 * Finishes a resource prefetch on the overlay's thread. It takes the handle out of the state's
 * pending list, then either stores the handle with the file among the viewer's retained originals
 * and preloads the file, or closes the handle.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.PageEntry
import unnamed.closeQuietly
import unnamed.removeFromList

internal class PrefetchResourceRunnable(
    private val active: ViewerState,
    private val handle: Ref.ObjectRef<AutoCloseable?>,
    private val viewer: QWImageViewer,
    private val file: File?,
    private val page: PageEntry,
) : Runnable {
    override fun run() {
        // 从 pending 列表移除句柄。viewer 还在该 active 且文件、句柄都在时 retain，否则 release。
        val removed = active.pendingHandles.removeFromList(handle.element)
        // Clearing the shared reference means nothing else holding the same Ref still points at
        // this handle.
        handle.element = null
        // A replaced state, a null file or a null result from removal all send the handle to
        // closeQuietly instead of keeping it.
        if (viewer.active !== active || file == null || removed == null) {
            removed.closeQuietly()
            return
        }
        // The handle is stored under the page url together with the file before the local copy is
        // preloaded.
        viewer.retainedOriginals.put(page.url, removed, file, retained = true)
        QWImageLoader.preload(active.overlay.context, ImageSource.LocalFile(file))
    }
}
