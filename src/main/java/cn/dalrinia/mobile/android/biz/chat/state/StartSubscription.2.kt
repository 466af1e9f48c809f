package cn.dalrinia.mobile.android.biz.chat.state

import kotlinx.coroutines.withContext
import unnamed.ChatSession
import unnamed.DeliveryContext
import unnamed.Result2

/**
 * startSubscription 对应 `ConversationStateHolder.kt` 的同名方法。
 */
suspend fun startSubscription(
    currentSession: ChatSession,
    listener: ConversationListener,
    holder: ConversationStateHolder,
    operation: OperationGenerations.Generation,
    binding: Long,
    ownerConversation: Long
) {
    when (val c = currentSession.subscribe(listener)) {
        is Result2.Failure -> {
            // A failure from an operation that has since been superseded returns without marking
            // startup failed.
            if (!holder.operations.finishIfCurrent(operation)) {
                return
            }
            holder.startupStatus = ChatUiState.StartupStatus.FAILED
            holder.notifyObservers()
            return
        }

        is Result2.Success -> {
            // Keep the result only if the operation, retry marker and conversation generation
            // still match the values captured before subscribing.
            if (holder.operations.isCurrent(operation) && binding == holder.lastRetryAt && ownerConversation == holder.generation) {
                holder.actionRegistry.finishIfCurrent(operation)
                holder.composerState = c.value
                holder.requestSnapshot(true)
                return
            }
            // 订阅已过期，不再使用，释放结果
            withContext(DeliveryContext) {
                // No state owns this stale result, so it is closed here.
                c.value.close()
            }
        }
    }

}
