/*
 * Returns the actions' isSyncing result unchanged, with no other work.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

internal suspend fun ConversationSidebarActions.loadNextPage(): Boolean = isSyncing()
