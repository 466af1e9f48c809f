/*
 * Lets the holder's original-image request fill a (String, consumer) -> AutoCloseable slot keyed
 * by attachment id.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Forwards original image requests to [ConversationStateHolder.requestOriginalImage]. */
internal class RequestOriginalImageRef(private val receiver: ConversationStateHolder) :
    (String, (ImageSource) -> Unit) -> AutoCloseable {
    /**
     * The handle comes straight from requestOriginalImage; this class adds no state or cleanup of
     * its own.
     */
    override fun invoke(attachmentId: String, consumer: (ImageSource) -> Unit): AutoCloseable =
        receiver.requestOriginalImage(attachmentId, consumer)
}
