/*
 * Receives a remote artifact as a local file and shows it at most once. The shared delivered flag
 * lets only the first posted result that reaches a current state take effect, and later results
 * are ignored. A null source, or a path that is not a regular file, marks the page unavailable.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import kotlin.jvm.internal.Ref
import unnamed.PageEntry

internal class RemoteArtifactCallback(
    private val active: ViewerState,
    private val delivered: Ref.BooleanRef,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val page: PageEntry,
) : (ImageSource.LocalFile?) -> Unit {
    override fun invoke(source: ImageSource.LocalFile?) {
        active.overlay.post {
            if (delivered.element || !viewer.isCurrent(active, generation, page.identity)) {
                return@post
            }
            // The flag is set before the outcome is known, so a failure also uses up the single
            // delivery.
            delivered.element = true
            val localSource = source?.takeIf { it.file.isFile }
            if (localSource == null) {
                viewer.markUnavailable(active, generation, page.identity, "remote_source_unavailable")
            } else {
                // The result is static-only if either the page or the artifact requires it. For
                // example, a page with staticImageOnly false and an artifact with true gives true.
                viewer.showImageFor(
                    active = active,
                    source = ImageSource.LocalFile(
                        localSource.file,
                        page.staticImageOnly || localSource.staticImageOnly,
                    ),
                    generation = generation,
                    identity = page.identity,
                )
            }
        }
    }
}
