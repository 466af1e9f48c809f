/*
 * Reloads presentation metadata, then finishes the operation if it is still current, without
 * notifying observers.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.ChatSession

internal suspend fun ConversationStateHolder.retryPresentationMetadata(
    currentSession: ChatSession,
    operation: OperationGenerations.Generation,
) {
    currentSession.loadPresentationMetadata()
    operationGenerations.finishIfCurrent(operation)
}
