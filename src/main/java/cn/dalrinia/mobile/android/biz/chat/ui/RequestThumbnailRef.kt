/*
 * Lets the holder's thumbnail request fill the same (String, consumer) -> AutoCloseable shape used
 * for original images.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Forwards thumbnail requests to [ConversationStateHolder.requestThumbnail]. */
internal class RequestThumbnailRef(private val receiver: ConversationStateHolder) :
    (String, (ImageSource) -> Unit) -> AutoCloseable {
    /**
     * The AutoCloseable is the holder's own, returned without wrapping.
     */
    override fun invoke(attachmentId: String, consumer: (ImageSource) -> Unit): AutoCloseable =
        receiver.requestThumbnail(attachmentId, consumer)
}
