/*
 * Suspends on the previous connection's awaitFailure and returns that result unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import unnamed.Shutdownable7

/**
 * 等待旧连接给出失败原因；没有旧连接时返回 null。
 */
private suspend fun recoverChatSubscriptionFailure(previous: Shutdownable7?): ChatFailure? {
    return previous?.awaitFailure()
}
