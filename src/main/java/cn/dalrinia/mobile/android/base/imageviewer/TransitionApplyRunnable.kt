/*
 * Applies a transition drawable on the overlay's thread or closes its job, so each job run here
 * either reaches applyDrawable or is closed.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.drawable.Drawable
import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer.ViewerState
import unnamed.closeQuietly

/**
 * 在 overlay 上执行。apply 前再校验 (active, generation, identity) 三元组，并确认本 request
 * 仍在槽位中、该 generation 尚未显示、identity 尚未加载；任一不满足则不 apply、直接 release。
 */
internal class TransitionApplyRunnable(
    private val viewer: QWImageViewer,
    private val active: ViewerState,
    private val generation: Long,
    private val identity: String,
    private val job: LoadJob,
    private val drawable: Drawable,
) : Runnable {
    override fun run() {
        // Example: if generation 5 is already shown, shownGeneration equals this request's 5, so
        // the job is closed instead of being applied a second time.
        if (
            !viewer.isCurrent(active, generation, identity) ||
            active.cachedThumbnailRequest !== job ||
            active.shownGeneration == generation ||
            active.isLoaded(identity)
        ) {
            job.closeQuietly()
            return
        }
        // The job itself is passed to applyDrawable, so this branch does not close it.
        viewer.applyDrawable(
            active = active,
            request = job,
            effective = drawable,
            identity = identity,
            caller = "transition",
        )
        // 本 request 已交给 applyDrawable，清空槽位。
        if (active.cachedThumbnailRequest === job) active.cachedThumbnailRequest = null
    }
}
