/*
 * Shows an SVG conversion result on the overlay, but only once the state is confirmed current. A
 * null source clears the image view before marking the page unavailable with svg_unavailable, so
 * no earlier image stays visible. Any other source is passed to showImageFor. Stale results are
 * dropped without touching the view.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.PageEntry

internal class SvgImageCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val page: PageEntry,
) : (ImageSource?) -> Unit {
    override fun invoke(source: ImageSource?) {
        active.overlay.post {
            if (viewer.isCurrent(active, generation, page.identity)) {
                if (source == null) {
                    active.overlay.imageView.setImageDrawable(null)
                    viewer.markUnavailable(active, generation, page.identity, "svg_unavailable")
                } else {
                    viewer.showImageFor(
                        active = active,
                        source = source,
                        generation = generation,
                        identity = page.identity,
                    )
                }
            }
        }
    }
}
