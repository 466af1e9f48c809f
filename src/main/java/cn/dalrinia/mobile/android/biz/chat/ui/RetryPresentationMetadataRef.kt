/*
 * Lets the holder's presentation metadata retry be supplied as a () -> Unit; the holder, not this
 * class, decides what retrying does.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Forwards presentation metadata retry to [ConversationStateHolder.retryPresentationMetadata]. */
internal class RetryPresentationMetadataRef(private val receiver: ConversationStateHolder) : () -> Unit {
    override fun invoke() {
        receiver.retryPresentationMetadata()
    }
}
