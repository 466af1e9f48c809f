package cn.dalrinia.mobile.android.biz.chat.ui

/** 文本选择只连接消息文本复制动作。 */
internal class SelectionTextCopier(
    private val view: ConversationView,
) : (String) -> Unit {
    /**
     * Text reaches copyToClipboard unchanged; MessageTextCopier does the same.
     */
    override fun invoke(text: String) = view.copyToClipboard(text)
}
