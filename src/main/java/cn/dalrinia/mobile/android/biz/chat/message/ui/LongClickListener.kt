/*
 * A long-press listener that builds a text action request and hands it to the action. The
 * controller's text view and alignment are read at press time, while the text and the selection
 * flag are fixed when the listener is built.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View
import unnamed.ChatTextMessageActionRequest

internal class LongClickListener(
    private val action: (ChatTextMessageActionRequest) -> Boolean,
    private val controller: ChatTimelineAdapter.SelectableTextController,
    private val text: String,
    private val allowsTextSelection: Boolean
) : View.OnLongClickListener {
    /**
     * The action's Boolean is returned as is, so the action decides whether the long press counts
     * as handled.
     */
    override fun onLongClick(view: View): Boolean = action(
        ChatTextMessageActionRequest(controller.textView, text, controller.alignment, allowsTextSelection)
    )
}
