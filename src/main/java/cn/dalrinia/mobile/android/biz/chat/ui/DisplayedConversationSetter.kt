/*
 * A function object that passes a conversation id straight to the holder's
 * setDisplayedConversation, usable wherever a (String) -> Unit is expected.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** 显示中的会话写回状态仓库。 */
internal class DisplayedConversationSetter(
    private val holder: ConversationStateHolder,
) : (String) -> Unit {
    override fun invoke(conversationId: String) = holder.setDisplayedConversation(conversationId)
}
