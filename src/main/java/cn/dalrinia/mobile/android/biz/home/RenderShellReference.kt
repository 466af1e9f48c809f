/*
 * Passes each EmptyStatePageUiState it receives straight to the owning page's renderShell method.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.EmptyStatePageUiState

class RenderShellReference(
    private val owner: EmptyStatePageView,
) : Function1<EmptyStatePageUiState, Unit> {
    override fun invoke(sidebarState: EmptyStatePageUiState) {
        owner.renderShell(sidebarState)
    }
}
