package cn.dalrinia.mobile.android.biz.chat.ui

/** Forwards message text copy to [ConversationView.copyToClipboard]. */
internal class CopyMessageTextRef(private val receiver: ConversationView) : (String) -> Unit {
    /**
     * Unlike the assistant answer copy, no item count goes with the text.
     */
    override fun invoke(content: String) {
        receiver.copyToClipboard(content)
    }
}
