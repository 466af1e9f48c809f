package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteChatSubscription

class RemoteDetailControllerSubscriptionCloser(
    private val subscription: DesktopRemoteChatSubscription,
) : AutoCloseable {
    override fun close() {
        // close() still runs if shutdown() throws, and that exception then propagates.
        try {
            subscription.shutdown()
        } finally {
            subscription.close()
        }
    }
}
