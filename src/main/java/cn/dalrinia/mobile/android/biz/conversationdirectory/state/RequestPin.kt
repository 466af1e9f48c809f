/*
 * Forwards sessionId and the pinned flag to updatePinned and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

internal suspend fun ConversationSidebarActions.requestPin(sessionId: String, pinned: Boolean) {
    updatePinned(sessionId, pinned)
}
