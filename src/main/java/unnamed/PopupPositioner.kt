package unnamed

import android.view.View

/**
 * Window positions of the conversation directory's context menu (ConversationContextMenu).
 * The menu opens below its anchor; when it would run past the navigation bar (or the root's
 * bottom) it flips above the anchor or is pushed up. The last decision is kept so the menu's
 * layout listener can report it (isFlipped) for the popup it has just shown; all calls come
 * from the main thread.
 */
object PopupPositioner {
    private var lastFlipped: Boolean = false

    /** Whether the menu last positioned (the one [view] belongs to) was moved above its anchor. */
    @Suppress("UNUSED_PARAMETER")
    fun isFlipped(view: View): Boolean = lastFlipped

    /**
     * Left edge at the anchor's left, shifted by the shadow inset so the card (not its shadow)
     * lines up with the anchor; the popup's width and the anchor's are kept for the caller's
     * symmetry with the vertical calls (the window is not clipped horizontally by the menu).
     */
    @Suppress("UNUSED_PARAMETER")
    fun horizontalPosition(anchorLeft: Int, anchorWidth: Int, popupWidth: Int, horizontalInset: Int): Int =
        anchorLeft - horizontalInset

    /** Keeps a menu placed at [yCoordinate] on screen: pushed up when its bottom would pass the root's. */
    fun verticalPosition(yCoordinate: Int, anchorRootHeight: Int, popupHeight: Int, bottomInset: Int): Int {
        val limit = anchorRootHeight - popupHeight - bottomInset
        lastFlipped = yCoordinate > limit
        return if (lastFlipped) limit.coerceAtLeast(0) else yCoordinate.coerceAtLeast(0)
    }

    /**
     * Window y of a drop-down menu: [yGap] below the anchor when it fits above the navigation bar,
     * else [yGap] above the anchor (not under the status bar), else as low as it fits.
     */
    fun dropdownPosition(
        anchorTop: Int,
        anchorBottom: Int,
        yGap: Int,
        popupHeight: Int,
        bottomInset: Int,
        statusBarBottom: Int,
        navigationBarTop: Int,
    ): Int {
        val below = anchorBottom + yGap
        if (below + popupHeight + bottomInset <= navigationBarTop) {
            lastFlipped = false
            return below
        }
        lastFlipped = true
        val above = anchorTop - yGap - popupHeight
        if (above >= statusBarBottom) return above
        return (navigationBarTop - popupHeight - bottomInset).coerceAtLeast(statusBarBottom)
    }
}
