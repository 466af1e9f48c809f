package unnamed

import android.view.View
import android.view.ViewTreeObserver

/**
 * A one-shot pre-draw callback on a view (the remote detail viewport waits for the next layout pass with it):
 * add(view) { } runs the block once, at the next pre-draw, and removes itself; remove() cancels it before then.
 */
class PreDrawHandle private constructor(
    private val view: View,
    private val block: () -> Unit,
) : ViewTreeObserver.OnPreDrawListener {
    private var observer: ViewTreeObserver? = view.viewTreeObserver
    private var removed = false

    override fun onPreDraw(): Boolean {
        if (!removed) {
            remove()
            block()
        }
        return true
    }

    fun remove() {
        if (removed) return
        removed = true
        val target = observer?.takeIf { it.isAlive } ?: view.viewTreeObserver
        target.removeOnPreDrawListener(this)
        observer = null
    }

    companion object {
        fun add(
            view: View,
            block: () -> Unit,
        ): PreDrawHandle {
            val handle = PreDrawHandle(view, block)
            handle.observer?.addOnPreDrawListener(handle)
            view.invalidate()
            return handle
        }
    }
}
