/*
 * Suspends on recoverAcp or restartAcp chosen from the recovery state, then lets finishIfCurrent
 * decide whether observers hear about it.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState
import unnamed.ChatSession

/**
 * 按恢复状态分派运行期会话恢复命令，并仅在 generation 仍有效时刷新状态。
 */
internal suspend fun recoverSession(
    recoveryState: ChatRestartAcpState,
    currentSession: ChatSession,
    holder: ConversationStateHolder,
    operation: OperationGenerations.Generation,
) {
    // Only CONNECTION_INTERRUPTED_READY recovers in place; every other state restarts.
    when (recoveryState) {
        ChatRestartAcpState.CONNECTION_INTERRUPTED_READY -> currentSession.recoverAcp()
        else -> currentSession.restartAcp()
    }
    if (holder.operationGenerations.finishIfCurrent(operation)) {
        holder.notifyObservers()
    }
}
