package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentHistoryCoverage
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentOrigin
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadStatus
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentSaveState
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentSyncState
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure

/**
 * The content of a chat as the screen shows it at one publication revision: its entries in order,
 * where the history stops, sync and save state, and the failure met while reading, if any.
 */
data class ChatContentHistory(
    val scopeGeneration: Long,
    val displayIntent: Long,
    val contentGeneration: Long,
    val publicationRevision: Long,
    val sessionId: String?,
    val hasContent: Boolean,
    val origin: ChatContentOrigin?,
    val historyCoverage: ChatContentHistoryCoverage,
    val isReadOnly: Boolean,
    val syncState: ChatContentSyncState,
    val saveState: ChatContentSaveState,
    val failure: ChatFailure?,
    val localFailure: ChatContentReadFailure?,
    val status: ChatContentReadStatus,
    val entries: List<ChatItemModel>,
    val olderAnchor: String?,
) {
    /** The publication revision, unsigned as the core counts it. */
    val revision: ULong get() = publicationRevision.toULong()

    val items: List<ChatItemModel> get() = entries
}
