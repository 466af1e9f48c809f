/*
 * Function object that passes each conversation directory UI state straight to the page's
 * renderDirectory method.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.ConversationDirectoryUiState

class RenderDirectoryReference(
    private val owner: EmptyStatePageView,
) : Function1<ConversationDirectoryUiState, Unit> {
    override fun invoke(directoryState: ConversationDirectoryUiState) {
        owner.renderDirectory(directoryState)
    }
}
