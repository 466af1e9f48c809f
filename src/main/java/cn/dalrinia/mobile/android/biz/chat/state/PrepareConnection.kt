/*
 * Suspends until the session connects, then hands the generation to finishIfCurrent; if connect
 * throws, that call is skipped.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.ChatSession

/**
 * 建立连接后结束当前 generation。
 */
internal suspend fun prepareConnection(
    currentSession: ChatSession,
    holder: ConversationStateHolder,
    operation: OperationGenerations.Generation,
) {
    currentSession.connect()
    holder.operationGenerations.finishIfCurrent(operation)
}
