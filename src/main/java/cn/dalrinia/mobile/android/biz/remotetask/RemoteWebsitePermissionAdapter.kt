/*
 * Wraps a website-permission bridge as a remote desktop session: the starting state is a bridge
 * snapshot, commands go straight to the bridge, and events reach the caller through a listener
 * that collectEvents registers. Each collectEvents call returns its own handle that shuts down and
 * closes that subscription, while close releases the bridge itself.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteWebsitePermissionBridge
import com.alibaba.dalrinia.core.MemberAction
import com.alibaba.dalrinia.core.WebsitePermissionSubscription
import unnamed.ChangeEvent
import unnamed.ChangeListener2
import unnamed.RemoteDesktopSession
import unnamed.releaseAll

class RemoteWebsitePermissionAdapter(
    internal val bridge: DesktopRemoteWebsitePermissionBridge,
) : RemoteDesktopSession {
    private var closed = false

    override fun openConnection(): ChangeEvent = bridge.snapshot()

    override suspend fun sendCommand(action: MemberAction) {
        bridge.applyIntent(action)
    }

    override suspend fun collectEvents(onEvent: (ChangeEvent) -> Unit): AutoCloseable =
        Subscription(bridge.subscribe(PermissionCallback(onEvent)))

    override fun close() {
        // The flag means only the first call hands the bridge's dismiss and close to releaseAll;
        // later calls return at once.
        if (closed) return
        closed = true
        releaseAll(bridge::dismiss, bridge::close)
    }

    private class Subscription(
        private val subscription: WebsitePermissionSubscription,
    ) : AutoCloseable {
        override fun close() {
            // The finally block makes close run on the subscription even when shutdown throws.
            try {
                subscription.shutdown()
            } finally {
                subscription.close()
            }
        }
    }

    private class PermissionCallback(
        private val onEvent: (ChangeEvent) -> Unit,
    ) : ChangeListener2 {
        /**
         * Each event is passed unchanged to the function given to collectEvents.
         */
        override fun handle(event: ChangeEvent) {
            onEvent(event)
        }
    }
}
