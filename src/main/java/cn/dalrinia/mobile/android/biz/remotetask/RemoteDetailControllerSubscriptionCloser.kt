package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteArtifactListSubscription
import com.alibaba.dalrinia.core.DesktopRemoteChatSubscription

/**
 * Makes a remote chat or artifact-list subscription trackable by RemotePageDelivery as one
 * AutoCloseable that shuts the subscription down and then closes it.
 */
class RemoteDetailControllerSubscriptionCloser private constructor(
    private val shutdown: () -> Unit,
    private val subscription: AutoCloseable,
) : AutoCloseable {
    constructor(subscription: DesktopRemoteChatSubscription) : this({ subscription.shutdown() }, subscription)

    constructor(subscription: DesktopRemoteArtifactListSubscription) : this({ subscription.shutdown() }, subscription)

    override fun close() {
        // close() still runs if shutdown() throws, and that exception then propagates.
        try {
            shutdown()
        } finally {
            subscription.close()
        }
    }
}
