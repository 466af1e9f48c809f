package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatEffect

/**
 * What a chat session subscription (ChatSession.subscribe) delivers to the conversation screen: whole
 * session snapshots as ChatEvent, the changes between them as ChatDelta, and one-off effects. The
 * conversation state holder implements it; the adapter's SessionListenerGate forwards to it.
 */
interface ChatSessionListener {
    fun onEvent(event: ChatEvent)

    fun onDelta(delta: ChatDelta)

    fun onEffect(effect: ChatEffect)
}
