/*
 * Forwards sessionId to deleteConversation and returns its Boolean result unchanged.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

internal suspend fun ConversationSidebarActions.markScheduleGroupRead(sessionId: String): Boolean = deleteConversation(sessionId)
