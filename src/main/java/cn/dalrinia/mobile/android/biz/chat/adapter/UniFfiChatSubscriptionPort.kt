/*
 * Adapts a ChatSubscription to the ChatClient interface, so a client shutdown drives the
 * subscription's execute call and then its close.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.ChatSubscription
import unnamed.ChatClient

class UniFfiChatSubscriptionPort(
    private val subscription: ChatSubscription,
) : ChatClient {
    override suspend fun shutdown() {
        try {
            subscription.execute()
        } finally {
            // 无论成功或抛出异常都关闭订阅。
            subscription.close()
        }
    }
}
