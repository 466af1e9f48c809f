/*
 * Returns hasPendingChanges from the actions unchanged, doing nothing else.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

internal suspend fun ConversationSidebarActions.resumeAndRefresh(): Boolean = hasPendingChanges()
