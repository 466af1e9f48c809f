/*
 * Lets the holder's retryCatalogIfUnavailable be passed as a () -> Unit, each call reaching the
 * holder once.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Forwards catalog retry to [ConversationStateHolder]. */
internal class RetryCatalogRef(private val receiver: ConversationStateHolder) : () -> Unit {
    override fun invoke() {
        receiver.retryCatalogIfUnavailable()
    }
}
