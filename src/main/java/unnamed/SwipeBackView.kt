package unnamed

import android.content.Context
import android.view.View

/**
 * Transparent zone over a catalog body. A parent that starts a swipe-back (the sidebar) asks its
 * children whether they scroll leftward first; this view says yes while [claimsSwipeBack] does, so
 * the catalog keeps the gesture for its own previous page.
 */
class SwipeBackView(context: Context, private val claimsSwipeBack: () -> Boolean) : View(context) {
    override fun canScrollHorizontally(direction: Int): Boolean = direction < 0 && claimsSwipeBack()
}
