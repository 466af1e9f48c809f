/*
 * Each ChatUiState passed in goes directly to the view's render method; nothing is filtered,
 * compared or cached here.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState

/** 状态仓库变化连接到 View 渲染入口。 */
internal class UiStateRenderer(
    private val view: ConversationView,
) : (ChatUiState) -> Unit {
    override fun invoke(state: ChatUiState) = view.render(state)
}
