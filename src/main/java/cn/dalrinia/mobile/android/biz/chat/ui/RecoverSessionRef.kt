/*
 * Lets the state holder's session recovery be passed as a () -> Unit, each call reaching
 * recoverSession once.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** Forwards session recovery to [ConversationStateHolder.recoverSession]. */
internal class RecoverSessionRef(private val receiver: ConversationStateHolder) : () -> Unit {
    override fun invoke() {
        receiver.recoverSession()
    }
}
