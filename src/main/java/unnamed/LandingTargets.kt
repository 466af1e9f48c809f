package unnamed

import android.view.View

/**
 * Where a landed row stands in the remote detail list: its top offset from the list's top padding edge. A row taller
 * than the viewport (totalSpace) still lands with its top at the edge. Null while the row or the list has no size yet
 * (the caller retries after the next layout). GUESS: the row lands at the top edge (offset 0), as the chat timeline's
 * user-message landing does.
 */
object LandingTargets {
    class Offset(val top: Int)

    fun forView(
        view: View,
        totalSpace: Int,
    ): Offset? {
        if (view.height <= 0 || totalSpace <= 0) return null
        return Offset(0)
    }
}
