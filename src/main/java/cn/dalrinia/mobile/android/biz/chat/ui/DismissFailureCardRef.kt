package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Dismisses a failure card through the holder's interaction state. */
internal class DismissFailureCardRef(private val receiver: ConversationStateHolder) : (String) -> Unit {
    /**
     * interactionState is read on each call, not captured at construction.
     */
    override fun invoke(draftId: String) {
        receiver.interactionState.dismissFailureCard(draftId)
    }
}
