package unnamed

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryFailure
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError

/**
 * The conversation directory as the app shows it: the core's snapshot (unnamed.ConversationDirectorySnapshot)
 * with its items as rows and its failures and input error in the app's model enums (DirectoryMapper builds it).
 */
data class ConversationDirectoryState(
    @JvmField val pinnedRows: List<ConversationDirectoryRow>,
    @JvmField val recentRows: List<ConversationDirectoryRow>,
    @JvmField val initialLoading: Boolean,
    @JvmField val loadingNextPage: Boolean,
    @JvmField val refreshing: Boolean,
    @JvmField val initialFailure: ConversationDirectoryFailure?,
    @JvmField val nextPageFailure: ConversationDirectoryFailure?,
    @JvmField val refreshFailure: ConversationDirectoryFailure?,
    @JvmField val hasNextPage: Boolean,
    @JvmField val pinnedLoading: Boolean,
    @JvmField val pinnedFailure: ConversationDirectoryFailure?,
    @JvmField val pendingDeletion: PendingConversationDeletion?,
    @JvmField val deleteFailure: ConversationDirectoryFailure?,
    @JvmField val pinFailure: ConversationDirectoryFailure?,
    @JvmField val renameFailure: ConversationDirectoryFailure?,
    @JvmField val pendingRename: PendingConversationRename?,
    @JvmField val renameInputError: ConversationRenameInputError?,
    @JvmField val pinnedSectionCollapsed: Boolean,
    @JvmField val revision: Long,
)
