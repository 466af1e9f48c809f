/*
 * Receives a finished load job with its drawable and posts TransitionApplyRunnable to the
 * overlay's thread. It carries the state, generation and identity captured at load start, so the
 * staleness checks run on that thread.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.drawable.Drawable
import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState

internal class TransitionApplyCallback(
    private val active: ViewerState,
    private val viewer: QWImageViewer,
    private val generation: Long,
    private val identity: String,
) : (LoadJob, Drawable) -> Unit {
    override fun invoke(request: LoadJob, drawable: Drawable) {
        // 通过 overlay post，在 overlay 的线程上 apply drawable。
        active.overlay.post(TransitionApplyRunnable(viewer, active, generation, identity, request, drawable))
    }
}
