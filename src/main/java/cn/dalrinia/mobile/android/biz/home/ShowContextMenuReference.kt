/*
 * Asks the page to show its context-menu overlay, passing the given view as the anchor.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.View

class ShowContextMenuReference(
    private val owner: EmptyStatePageView,
) : Function1<View, Unit> {
    override fun invoke(anchor: View) {
        owner.showContextMenuOverlay(anchor)
    }
}
