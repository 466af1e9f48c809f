/*
 * Forwards each ChatUiState it receives to the owning page's renderChat method.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState

class RenderChatReference(
    private val owner: EmptyStatePageView,
) : Function1<ChatUiState, Unit> {
    override fun invoke(state: ChatUiState) {
        owner.renderChat(state)
    }
}
