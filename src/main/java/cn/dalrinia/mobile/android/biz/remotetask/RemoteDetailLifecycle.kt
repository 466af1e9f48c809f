package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatSnapshot
import com.alibaba.dalrinia.core.DesktopRemoteChatListener
import unnamed.SuspendableHandler
import unnamed.runQuietly as closeSuppressed

internal class RemoteDetailLifecycle(
    private val controller: RemoteDetailController,
) : SuspendableHandler {
    // Both bridges are always closed; a failure from the second bridge replaces the first one.
    override suspend fun start() {
        // Holds a chatBridge failure so that bridge is still shut down and closed before the
        // failure is rethrown.
        var error: Throwable? = null

        try {
            controller.chatBridge.initialize()
        } catch (t: Throwable) {
            error = t
        }

        closeSuppressed {
            controller.chatBridge.close()
        }

        // bridge is closed on both paths, including when its shutdown throws.
        try {
            controller.bridge.shutdown()
        } catch (t: Throwable) {
            closeSuppressed {
                controller.bridge.close()
            }
            throw t
        }

        closeSuppressed {
            controller.bridge.close()
        }

        error?.let {
            throw it
        }
    }

    override suspend fun stop() {
        controller.chatBridge.stop()
    }

    override suspend fun pause() {
        // The subscribed flag keeps the snapshot listener from being registered more than once per
        // controller.
        if (!controller.subscribed) {
            val subscription = controller.chatBridge.subscribeList(object : DesktopRemoteChatListener {
                override fun onSnapshot(snapshot: ChatSnapshot) {
                    controller.session.observe { controller.refreshUi() }
                }
            })
            controller.session.attach(RemoteSubscriptionHandle(subscription))
            controller.subscribed = true
        }
        // With no active session, only the subscription is set up and the UI is not refreshed.
        if (!controller.session.isActive()) {
            return
        }
        controller.refreshUi()
    }

    override suspend fun resume() {
        controller.recovering = false
        controller.chatBridge.start()
        if (!controller.session.isActive()) {
            return
        }
        controller.sessionLive = true
        controller.restartObservers()
        controller.refreshUi()
    }

    override suspend fun close() {
        controller.recovering = false
        // Refreshes once before disconnecting so the cleared recovering flag is shown even when
        // the session is inactive.
        controller.refreshUi()
        controller.chatBridge.openAuthorization()
        if (!controller.session.isActive()) {
            return
        }
        controller.sessionLive = true
        controller.restartObservers()
        controller.refreshUi()
    }
}
