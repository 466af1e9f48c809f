/*
 * A function object that calls publish on the given holder whenever it is invoked.
 */
package cn.dalrinia.mobile.android.biz.chat.state

private class PublishInteraction(private val receiver: ConversationStateHolder) : () -> Unit {
    override fun invoke() {
        receiver.publish()
    }
}
