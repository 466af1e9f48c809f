/*
 * Lets the holder's artifact thumbnail request fill a three-argument function slot, passing the
 * file, the optional pixel limit and the consumer straight through.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import unnamed.ChatMessageFile

/** Forwards artifact thumbnail requests to [ConversationStateHolder.requestArtifactThumbnail]. */
internal class RequestArtifactThumbnailRef(private val receiver: ConversationStateHolder) :
    (ChatMessageFile, Int?, (ImageSource) -> Unit) -> AutoCloseable {
    /**
     * Returns the holder's AutoCloseable unchanged, so closing it has exactly the holder's effect;
     * maxPixels may be null.
     */
    override fun invoke(
        file: ChatMessageFile,
        maxPixels: Int?,
        consumer: (ImageSource) -> Unit,
    ): AutoCloseable = receiver.requestArtifactThumbnail(file, maxPixels, consumer)
}
