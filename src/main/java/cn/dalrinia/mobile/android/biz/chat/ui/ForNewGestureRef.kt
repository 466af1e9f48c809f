package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay

/** Dismisses the text selection overlay when a new gesture starts. */
internal class ForNewGestureRef(private val receiver: ChatTextSelectionOverlay) : () -> Unit {
    /**
     * Uses the conditional dismiss, leaving it to the overlay whether to stay open.
     */
    override fun invoke() {
        receiver.dismissUnlessRetained()
    }
}
