package cn.dalrinia.mobile.android.biz.chat.ui

/** Forwards Web preview opening to [ConversationView.previewWebsite]. */
internal class OpenWebPreviewRef(private val receiver: ConversationView) : (String) -> Unit {
    /**
     * The url string is forwarded untouched, including an empty one.
     */
    override fun invoke(url: String) {
        receiver.previewWebsite(url)
    }
}
