package cn.dalrinia.mobile.android.biz.chat.ui

/**
 * Tracks whether the chat timeline follows new content (AUTO_FOLLOW) or stays where the user put it
 * (MANUAL), from the scroll callbacks ConversationView hands on.
 */
class ChatScrollModeController {
    enum class Mode { AUTO_FOLLOW, MANUAL }

    var mode: Mode = Mode.AUTO_FOLLOW

    /** Whether the list keeps itself pinned to the bottom while following. */
    var autoScroll: Boolean = true
        private set

    var isAtBottom: Boolean = true
        private set

    /** After a drag settles: at the bottom the list follows again, elsewhere the user holds it. */
    fun updateAtBottom(canScrollDown: Boolean) {
        isAtBottom = !canScrollDown
        if (isAtBottom) resumeAutoScroll() else enterManualMode()
    }

    fun onScrolled(dy: Int, canScrollDown: Boolean, userDragging: Boolean) {
        // While the list follows, only the user's drag takes it off the bottom: the dy=0 call the
        // list makes after laying out new rows below (or a focused row brought on screen) leaves it
        // following.
        if (userDragging || !autoScroll || !canScrollDown) isAtBottom = !canScrollDown
        if (!userDragging) return
        if (isAtBottom) {
            resumeAutoScroll()
        } else if (dy < 0) {
            enterManualMode()
        }
    }

    fun enterManualMode() {
        mode = Mode.MANUAL
        autoScroll = false
    }

    fun resumeAutoScroll() {
        mode = Mode.AUTO_FOLLOW
        autoScroll = true
    }

    /** The view places the list itself (a landing or a jump): it leaves the bottom without the user's drag. */
    fun lockManualMode() {
        mode = Mode.AUTO_FOLLOW
        autoScroll = false
    }
}
