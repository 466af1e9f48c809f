/*
 * Lets the holder's sent-preview request fill a slot taking an item id, a file id and a String
 * consumer.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Forwards sent preview requests to [ConversationStateHolder.requestSentPreview]. */
internal class RequestSentPreviewRef(private val receiver: ConversationStateHolder) :
    (String, String, (String) -> Unit) -> AutoCloseable {
    /**
     * Argument order matches requestSentPreview; swapping itemId and fileId would still compile,
     * since both are String.
     */
    override fun invoke(itemId: String, fileId: String, consumer: (String) -> Unit): AutoCloseable =
        receiver.requestSentPreview(itemId, fileId, consumer)
}
