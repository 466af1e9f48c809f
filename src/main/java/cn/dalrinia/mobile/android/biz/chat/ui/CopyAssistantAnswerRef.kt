/*
 * Lets the view's copy-and-report action fill a (String, UInt) -> Unit slot; toInt() turns counts
 * above Int.MAX_VALUE negative.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

/** Forwards to [ConversationView.reportAndCopy]. */
internal class CopyAssistantAnswerRef(private val receiver: ConversationView) : (String, UInt) -> Unit {
    override fun invoke(content: String, itemCount: UInt) {
        receiver.reportAndCopy(content, itemCount.toInt())
    }
}
