/*
 * Dismisses the held chat text selection overlay each time this no-argument action is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay

internal class ChatTextSelectionOverlayDismissAction(overlay: ChatTextSelectionOverlay) : () -> Unit {
    private val overlay = overlay

    override fun invoke() {
        overlay.dismiss()
    }
}
