/*
 * Maps SuspendableHandler callbacks onto a RemoteDetailController: start initializes and closes
 * its bridges, pause subscribes to chat-list snapshots and refreshes, resume and close start or
 * authorize the chat bridge, and stop halts it. onAttached(true) is sent only while delivery
 * reports itself available.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatSnapshot
import com.alibaba.dalrinia.core.DesktopRemoteChatListener
import unnamed.SuspendableHandler
import unnamed.runQuietly as closeSuppressed

internal class RemoteDetailLifecycle(
    private val controller: RemoteDetailController,
    private val onAttached: (Boolean) -> Unit,
) : SuspendableHandler {
    /**
     * Guards pause so the chat list subscription is created at most once per instance.
     */
    private var subscribed = false

    // Both bridges are always closed; a failure from the second bridge replaces the first one.
    override suspend fun start() {
        // Holds an initialize failure so the bridges are still closed before it is rethrown.
        var error: Throwable? = null

        try {
            controller.chatBridge.initialize()
        } catch (t: Throwable) {
            error = t
        }

        closeSuppressed {
            controller.chatBridge.close()
        }

        try {
            controller.bridgeRoot.shutdown()
        } catch (t: Throwable) {
            closeSuppressed {
                controller.bridgeRoot.close()
            }
            throw t
        }

        closeSuppressed {
            controller.bridgeRoot.close()
        }

        // Reached only when shutdown succeeded, so an initialize failure surfaces only in that
        // case.
        error?.let {
            throw it
        }
    }

    override suspend fun stop() {
        // Detachment is reported unconditionally, unlike attachment in resume and close.
        controller.chatBridge.stop()
        onAttached(false)
    }

    override suspend fun pause() {
        if (!subscribed) {
            val subscription = controller.chatBridge.subscribeList(object : DesktopRemoteChatListener {
                override fun onSnapshot(snapshot: ChatSnapshot) {
                    // Each snapshot posts a refresh through delivery instead of refreshing inside
                    // the listener.
                    controller.delivery.post { controller.refresh() }
                }
            })
            controller.delivery.track(RemoteDetailControllerSubscriptionCloser(subscription))
            subscribed = true
        }
        if (!controller.delivery.checkAvailable()) {
            return
        }
        controller.refresh()
    }

    override suspend fun resume() {
        controller.chatBridge.start()
        if (!controller.delivery.checkAvailable()) {
            return
        }
        onAttached(true)
    }

    override suspend fun close() {
        // Refreshes once before recovering so the page is current even when the session is
        // inactive.
        controller.refresh()
        controller.chatBridge.openAuthorization()
        if (!controller.delivery.checkAvailable()) {
            return
        }
        onAttached(true)
    }
}
