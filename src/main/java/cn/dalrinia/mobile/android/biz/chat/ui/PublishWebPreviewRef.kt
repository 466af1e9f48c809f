package cn.dalrinia.mobile.android.biz.chat.ui

/** Forwards Web preview publishing to [ConversationView.previewPublishedWebsite]. */
internal class PublishWebPreviewRef(private val receiver: ConversationView) : (String) -> Unit {
    /**
     * Same input as opening a preview, but routed to previewPublishedWebsite.
     */
    override fun invoke(url: String) {
        receiver.previewPublishedWebsite(url)
    }
}
