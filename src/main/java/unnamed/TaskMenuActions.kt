package unnamed

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction

/**
 * The context menu actions a conversation directory row offers, in menu order: copy id always,
 * pin/unpin when the row can be pinned, rename when it can be renamed, delete always.
 */
object TaskMenuActions {
    fun actionsFor(row: ConversationDirectoryRow): List<ConversationTaskMenuAction> = buildList {
        add(ConversationTaskMenuAction.COPY_ID)
        if (row.canPin) add(ConversationTaskMenuAction.PIN)
        if (row.canRename) add(ConversationTaskMenuAction.RENAME)
        add(ConversationTaskMenuAction.DELETE)
    }
}
