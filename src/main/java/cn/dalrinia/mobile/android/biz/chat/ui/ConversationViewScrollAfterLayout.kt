/*
 * A Runnable that scrolls the message list so the row at position ends with its decorated bottom
 * on the list's inner bottom edge. It then clears the pending auto-follow flag and refreshes the
 * scroll-to-bottom button and the scroll state. While the dialog holder, adapter updates or
 * submitted list are not settled, it defers to schedulePanelUpdate instead of scrolling.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.View
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow

/**
 * 消息提交后等待 DiffUtil 完成，并在 RecyclerView 真正完成布局后确认底部。
 */
internal class ConversationViewScrollAfterLayout(
    private val conversation: ConversationView,
    private val anchorView: View,
    private val items: List<ChatRow>,
    private val position: Int,
    private val epoch: Long,
) : Runnable {

    override fun run() {
        // A stale run exits without rescheduling: the view is detached, auto-follow was cleared,
        // or the scroll epoch changed after posting.
        if (!conversation.isAttachedToWindow ||
            !conversation.autoFollowPending ||
            epoch != conversation.scrollEpoch
        ) {
            return
        }
        // This is an identity check, so currentList must be the very list this run was created
        // for.
        if (conversation.dialogHolderB != null || conversation.messageList.hasPendingAdapterUpdates() || conversation.timelineAdapter.currentList !== items) {
            conversation.schedulePanelUpdate()
            return
        }
        val bindingView = conversation.layoutManager.findViewByPosition(position)
        if (bindingView == null) {
            conversation.schedulePanelUpdate()
            return
        }
        // For example, a row bottom of 1200 with list height 1100 and bottom padding 40 gives a
        // delta of 140, scrolling the content up 140 px; a negative delta scrolls down.
        val delta = conversation.layoutManager.getDecoratedBottom(bindingView) -
            (conversation.messageList.height - conversation.messageList.paddingBottom)
        conversation.messageList.scrollBy(0, delta)
        conversation.autoFollowPending = false
        conversation.updateScrollToBottomButton()
        conversation.postScrollUpdate()
    }
}
