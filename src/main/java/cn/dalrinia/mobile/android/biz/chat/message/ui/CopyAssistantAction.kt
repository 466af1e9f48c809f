/*
 * Adapts a copy callback that takes a message id to a two-argument form; the order value is
 * dropped.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal class CopyAssistantAction(private val copyAssistant: (String) -> Unit) : (String, UInt) -> Unit {
    override fun invoke(messageId: String, order: UInt) {
        copyAssistant(messageId)
    }
}
