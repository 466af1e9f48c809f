/*
 * Asks the session to reconnect and notifies observers only if this operation is still current
 * when that returns.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.ChatSession

internal suspend fun ConversationStateHolder.retryConnection(
    currentSession: ChatSession,
    operation: OperationGenerations.Generation,
) {
    currentSession.reconnect()
    if (operationGenerations.finishIfCurrent(operation)) {
        notifyObservers()
    }
}
