/*
 * Lets the view's selection-dismiss handling be passed as a (View) -> Unit, with the container
 * forwarded unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.View

/** Forwards to [ConversationView.handleSelectionDismiss]. */
internal class DismissAnchoredRef(private val receiver: ConversationView) : (View) -> Unit {
    override fun invoke(container: View) {
        receiver.handleSelectionDismiss(container)
    }
}
