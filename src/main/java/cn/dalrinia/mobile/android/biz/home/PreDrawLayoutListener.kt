/*
 * Pre-draw hook bound to one scroll generation that retries restoring the reading position on the
 * directory list each frame until a restore succeeds.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.ViewTreeObserver

class PreDrawLayoutListener(
    private val generation: Long,
    private val view: PersonalWorkbarView,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // A generation mismatch means a newer restore attempt owns the list, so this listener lets
        // the frame draw and does nothing.
        if (generation != view.scrollGeneration) return true
        // While the user drags, or the list is detached, laying out, or has pending adapter or
        // layout work, the restore waits and the frame still draws.
        if (view.dragging ||
            !view.directoryList.isAttachedToWindow ||
            view.directoryList.isComputingLayout ||
            view.directoryList.hasPendingAdapterUpdates() ||
            view.directoryList.isLayoutRequested
        ) {
            return true
        }
        val restored = view.restoreReadingPosition(generation)
        // Skip the frame if the generation changed during the restore attempt.
        if (generation != view.scrollGeneration) return false
        // On success the restore is ended and the edge fades are recomputed for the new scroll
        // position before drawing.
        if (restored) {
            view.cancelReadingRestore()
            view.updateEdgeFades()
            return true
        }
        // A failed attempt cancels this frame and asks for another animation frame, so onPreDraw
        // runs again and retries.
        view.directoryList.postInvalidateOnAnimation()
        return false
    }
}
