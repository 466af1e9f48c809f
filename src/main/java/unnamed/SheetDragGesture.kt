package unnamed

import android.view.MotionEvent

/**
 * Whether a touch on a bottom sheet may drag the sheet. Decided when the touch goes down; other
 * events answer null, so the down event's decision stands for the whole gesture.
 */
object SheetDragGesture {
    /** A sheet dragged by its top part only: a touch within [threshold] px of the top drags it. */
    fun resolve(actionMasked: Int, touchY: Float, threshold: Int): Boolean? {
        if (actionMasked != MotionEvent.ACTION_DOWN) return null
        return touchY <= threshold
    }

    /**
     * A sheet holding a scrolling viewport ([viewportTop]..[viewportBottom]): a touch inside it
     * while its content can still scroll up scrolls the content (false); any other touch may drag
     * the sheet (true).
     */
    fun resolveInBounds(
        actionMasked: Int,
        touchY: Float,
        viewportTop: Int,
        viewportBottom: Int,
        contentCanScrollUp: Boolean,
    ): Boolean? {
        if (actionMasked != MotionEvent.ACTION_DOWN) return null
        val insideViewport = touchY >= viewportTop && touchY < viewportBottom
        return !(insideViewport && contentCanScrollUp)
    }
}
