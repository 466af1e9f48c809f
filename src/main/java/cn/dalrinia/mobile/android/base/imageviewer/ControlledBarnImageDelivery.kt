/*
 * Delivers the outcome of a controlled barn file load. A null source means nothing usable came
 * back. In that case the retainedOriginals entry is removed only if its visible lease still
 * matches ref.element, and the viewer state now showing barnPath is reloaded. Otherwise the
 * captured state's matching barnHandle is closed and that state is reloaded. A non-null source
 * stores the file in retainedOriginals under barnPath, rebinds the overlay and shows the file with
 * a lease acquired from that entry.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import kotlin.jvm.internal.Ref
import unnamed.PageEntry
import unnamed.closeQuietly

internal class ControlledBarnImageDelivery(
    private val source: ImageSource.LocalFile?,
    private val viewer: QWImageViewer,
    private val barnPath: String,
    private val ref: Ref.ObjectRef<AutoCloseable?>,
    private val active: ViewerState,
    private val generation: Long,
    private val page: PageEntry,
) : Runnable {
    override fun run() {
        val localSource = source
        if (localSource == null) {
            val removed = viewer.retainedOriginals.removeOwned(
                key = barnPath,
                expectedVisibleLease = ref.element,
            )
            val current = viewer.active
            // This reads viewer.active rather than the captured state, so whichever state
            // currently shows barnPath is the one reloaded after the removal.
            if (removed && current != null && current.currentPage.barnFileLoader == barnPath) {
                viewer.reloadActive(current)
            } else if (
                viewer.isCurrent(active, generation, page.identity) &&
                active.barnHandle === ref.element
            ) {
                active.barnHandle.closeQuietly()
                active.barnHandle = null
                viewer.reloadActive(active)
            }
        } else if (viewer.isCurrent(active, generation, page.identity)) {
            // The state's handle is dropped only if it is the same lease this load captured, which
            // put then receives as expectedVisibleLease.
            if (active.barnHandle === ref.element) {
                active.barnHandle = null
            }
            viewer.retainedOriginals.put(
                key = barnPath,
                expectedVisibleLease = ref.element,
                file = localSource.file,
                staticImageOnly = localSource.staticImageOnly,
            )
            active.overlay.bind(active.currentPage, active.index, active.pageState.pages.size)
            viewer.showImageFor(
                active = active,
                source = localSource,
                generation = generation,
                identity = page.identity,
                preparedGifLease = viewer.retainedOriginals.acquire(barnPath),
            )
        }
    }
}
