package unnamed

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationAttention
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryStatus

/**
 * The attention a directory row announces: its run status when it is not a normal one (running, awaiting input,
 * failed), else the row's own attention (unread or none).
 */
object ConversationAttentionResolver {
    fun resolve(row: ConversationDirectoryRow): ConversationAttention = when (row.status) {
        ConversationDirectoryStatus.RUNNING -> ConversationAttention.RUNNING
        ConversationDirectoryStatus.AWAITING_INPUT -> ConversationAttention.AWAITING_INPUT
        ConversationDirectoryStatus.FAILED -> ConversationAttention.FAILED
        else -> row.attention
    }
}
