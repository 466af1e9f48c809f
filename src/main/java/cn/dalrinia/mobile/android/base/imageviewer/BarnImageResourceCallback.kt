/*
 * Handles the file returned by a barn resource lookup, and does all of its work inside a runnable
 * posted to the overlay. When a file is returned, the state's barnHandle moves into
 * viewer.retainedOriginals under barnPath. The file is then shown with a lease acquired from that
 * same entry. A null file marks the page unavailable, but only if this generation is not already
 * shown.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import java.io.File
import unnamed.PageEntry

internal class BarnImageResourceCallback(
    private val viewer: QWImageViewer,
    private val active: ViewerState,
    private val generation: Long,
    private val page: PageEntry,
    private val barnPath: String,
) : (File?) -> Unit {
    override fun invoke(file: File?) {
        active.overlay.post {
            // Results for an older generation or a different page are dropped without any effect.
            if (!viewer.isCurrent(active, generation, page.identity)) {
                return@post
            }
            if (file != null) {
                val previous = active.barnHandle
                // The handle is passed to retainedOriginals as the closeable and cleared here, so
                // the state stops holding it.
                active.barnHandle = null
                viewer.retainedOriginals.put(
                    key = barnPath,
                    closeable = previous,
                    file = file,
                )
                viewer.showImageFor(
                    active = active,
                    source = ImageSource.LocalFile(file, page.staticImageOnly),
                    generation = generation,
                    identity = page.identity,
                    preparedGifLease = viewer.retainedOriginals.acquire(barnPath),
                )
            } else if (active.shownGeneration != generation) {
                viewer.markUnavailable(active, generation, page.identity, "resource_unavailable")
            }
        }
    }
}
