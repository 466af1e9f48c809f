/*
 * Two-argument callback that forwards a conversation id and its ConversationOpenMode, in that
 * order, to the fragment's openConversation with no checks of its own.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import kotlin.jvm.functions.Function2

internal class RequestConversationAction(
    private val fragment: HomeFragment,
) : Function2<String, ConversationOpenMode, Unit> {
    override fun invoke(
        conversationId: String,
        openMode: ConversationOpenMode,
    ) {
        fragment.openConversation(conversationId, openMode)
    }
}
