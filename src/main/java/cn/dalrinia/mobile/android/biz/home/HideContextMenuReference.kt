/*
 * Zero-argument callback that asks the owning page to hide its context-menu overlay.
 */
package cn.dalrinia.mobile.android.biz.home

class HideContextMenuReference(
    private val owner: EmptyStatePageView,
) : Function0<Unit> {
    override fun invoke() {
        owner.hideContextMenuOverlay()
    }
}
