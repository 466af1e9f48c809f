package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow

/**
 * Picks the row the remote detail page lands on when a sent message shows up: the user row of the
 * turn the delivery status names while it is submitting or accepted (unnamed.deliveryKey), else the
 * row of the seed message (the initial prompt's turn the page was opened with). Each turn is landed
 * on once; merge returns null when there is nothing new to land on.
 */
class PendingRowMerger(val seedMessageId: String?) {
    private val landed = HashSet<String>()

    fun merge(status: String?, rows: List<ChatRow>): String? {
        val sending = status != null && (status.startsWith("submitting:") || status.startsWith("accepted:"))
        val turnId = (if (sending) deliveryTurnId(status) else null) ?: seedMessageId ?: return null
        if (turnId in landed) return null
        val row = rows.lastOrNull { it is ChatRow.User && it.clientTurnId == turnId } ?: return null
        landed += turnId
        return row.id
    }
}
