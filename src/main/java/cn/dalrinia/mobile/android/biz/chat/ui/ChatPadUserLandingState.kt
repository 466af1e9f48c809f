package cn.dalrinia.mobile.android.biz.chat.ui

/**
 * On tablets, the one landing of a user's message that ConversationView still waits for: set when a
 * new message starts waiting, done once it has landed, and given up when the user drags or taps
 * scroll-to-bottom (handled) or the scroll state is reset (invalidated).
 */
class ChatPadUserLandingState {
    var handled: Boolean = false

    var invalidated: Boolean = false

    private var key: String? = null

    private var landedKey: String? = null

    fun setKey(key: String) {
        this.key = key
        landedKey = null
        handled = false
        invalidated = false
    }

    fun markLanded(key: String) {
        landedKey = key
    }

    fun isPending(key: String?): Boolean =
        key != null && key == this.key && landedKey != key && !handled && !invalidated

    fun reset() {
        key = null
        landedKey = null
        handled = false
        invalidated = false
    }
}
