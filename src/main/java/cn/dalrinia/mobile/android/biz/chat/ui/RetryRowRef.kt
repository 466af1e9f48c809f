/*
 * Lets the view's prompt recovery fill a (ChatRow.User) -> Unit slot, passing the row through
 * unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow

/** Forwards user row retry to [ConversationView.handlePromptRecovery]. */
internal class RetryRowRef(private val receiver: ConversationView) : (ChatRow.User) -> Unit {
    override fun invoke(row: ChatRow.User) {
        receiver.handlePromptRecovery(row)
    }
}
