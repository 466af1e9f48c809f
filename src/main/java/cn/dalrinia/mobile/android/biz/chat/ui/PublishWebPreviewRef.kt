package cn.dalrinia.mobile.android.biz.chat.ui

/** Forwards Web preview publishing to [ConversationView.publishWebPreview]. */
internal class PublishWebPreviewRef(private val receiver: ConversationView) : (String) -> Unit {
    /**
     * Same input as opening a preview, but routed to publishWebPreview.
     */
    override fun invoke(url: String) {
        receiver.publishWebPreview(url)
    }
}
