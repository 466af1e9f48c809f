package unnamed

import android.view.View

/**
 * Runs [action] on the next animation frame of [page], so the leave placeholder a page has just
 * put up is drawn before the next screen starts. Without an attached page it runs at once.
 */
fun runAfterTransitionFrame(page: View?, action: () -> Unit) {
    if (page == null || !page.isAttachedToWindow) {
        action()
        return
    }
    page.postOnAnimation { action() }
}
