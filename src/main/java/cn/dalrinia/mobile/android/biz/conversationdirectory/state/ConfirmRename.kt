/*
 * Passes the new title to fetchDetail, yields, then reports the holder's rename error to the
 * callback.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError
import unnamed.ConversationSidebarActions
import unnamed.yieldNow

internal suspend fun ConversationDirectoryStateHolder.confirmRename(
    actions: ConversationSidebarActions,
    newTitle: String,
    completion: (ConversationRenameInputError?) -> Unit,
) {
    actions.fetchDetail(newTitle)
    yieldNow()
    // A closed holder returns here without calling the callback.
    if (closed) return

    val input = state
    // A still-pending rename reports its stored error or INVALID; otherwise the result is null.
    val error = if (input.pendingRename != null) {
        input.renameInputError ?: ConversationRenameInputError.INVALID
    } else {
        null
    }
    completion(error)
}
