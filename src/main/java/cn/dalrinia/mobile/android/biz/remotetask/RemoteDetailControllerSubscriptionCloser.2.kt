package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteArtifactListSubscription
import unnamed.closeRemoteSubscription

/**
 * Makes the subscription trackable by RemotePageDelivery; both shutdown and close are handed to
 * closeRemoteSubscription.
 */
internal class RemoteDetailControllerSubscriptionCloser(
    private val subscription: DesktopRemoteArtifactListSubscription,
) : AutoCloseable {
    override fun close() {
        closeRemoteSubscription(
            shutdown = { subscription.shutdown() },
            close = { subscription.close() },
        )
    }
}
