/*
 * Lets the view's message-action handling be passed as a function returning Boolean, and hands the
 * caller exactly what showMessageActions returns.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import unnamed.ChatTextMessageActionRequest

/** Forwards text message action requests to [ConversationView.showMessageActions]. */
internal class MessageActionsRef(private val receiver: ConversationView) : (ChatTextMessageActionRequest) -> Boolean {
    override fun invoke(request: ChatTextMessageActionRequest): Boolean =
        receiver.showMessageActions(request)
}
