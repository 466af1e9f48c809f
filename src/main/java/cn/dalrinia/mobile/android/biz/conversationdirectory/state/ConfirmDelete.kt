/*
 * Suspends while loadCache runs on the given actions; nothing else happens.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

internal suspend fun ConversationSidebarActions.confirmDelete() {
    loadCache()
}
