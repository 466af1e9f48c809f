/*
 * Subscribes a chat web preview to the session's current website bridge and passes each snapshot
 * to onUpdate until the bridge closes or the adapter is closed. start() launches one coroutine
 * that gets the bridge, registers it in the shared activeBridges map and loops on waitForChange.
 * setVisible and close recompute the bridge's foreground state from every registered adapter that
 * shares it.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionScope
import com.alibaba.dalrinia.core.WebsitePreviewBridge
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.WebsiteSnapshot

class WebsitePreviewAdapter(
    context: Context,
    private val onUpdate: (WebsiteSnapshot) -> Unit,
    private val onUnavailable: () -> Unit,
) : AutoCloseable {
    var bridge: WebsitePreviewBridge? = null
        private set
    var latestPreview: WebsiteSnapshot? = null
        private set

    /**
     * Null when the application is not DalriNiaApplication; start() then reports unavailable.
     */
    private val sessionScope: SessionScope? = (context.applicationContext as? DalriNiaApplication)?.dependencies?.sessionScope
    /**
     * Callbacks run on the main dispatcher, and close() cancels this scope, which ends the
     * subscription loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Makes start() run at most once, even if called again after close().
     */
    private var started = false
    private var visible = false

    fun setVisible(visible: Boolean) {
        this.visible = visible
        bridge?.also { activeBridge -> updateBridgeVisibility(activeBridge) }
    }

    // A shared bridge stays enabled while any adapter using it is visible.
    private fun updateBridgeVisibility(target: WebsitePreviewBridge) {
        // Example: adapters A (visible) and B (hidden) share one bridge, so setForeground(true);
        // once A is closed, only B remains and the result is false.
        val hasVisibleChatWebView = activeBridges.any { (adapter, activeBridge) ->
            activeBridge === target && adapter.visible
        }
        target.setForeground(hasVisibleChatWebView)
    }

    override fun close() {
        scope.cancel()
        // Removal comes before the recompute so this adapter's visibility no longer keeps the
        // bridge in the foreground.
        activeBridges.remove(this)
        bridge?.also { activeBridge -> updateBridgeVisibility(activeBridge) }
        bridge = null
        latestPreview = null
    }

    fun start() {
        if (started) return
        started = true
        scope.launch {
            try {
                val activeBridge = sessionScope?.currentWebsiteBridge()
                if (activeBridge == null) {
                    onUnavailable()
                    return@launch
                }
                bridge = activeBridge
                activeBridges[this@WebsitePreviewAdapter] = activeBridge
                updateBridgeVisibility(activeBridge)
                var snapshot = activeBridge.snapshot()
                // Each pass waits for a snapshot newer than the last revision, so revision 5 calls
                // waitForChange(5).
                while (isActive && !activeBridge.isClosed()) {
                    latestPreview = snapshot
                    onUpdate(snapshot)
                    snapshot = activeBridge.waitForChange(snapshot.revision.toULong())
                }
                // Reports unavailable when the bridge closed on its own, but not when the scope
                // was cancelled.
                if (isActive) {
                    onUnavailable()
                }
            } catch (error: CancellationException) {
                // Rethrown so a cancellation is not logged or reported as unavailable.
                throw error
            } catch (_: Exception) {
                Log.warn("website subscription unavailable", target = "chat_web_preview")
                onUnavailable()
            }
        }
    }

    companion object {
        /**
         * An adapter's entry exists from when start() gets a bridge until close().
         */
        val activeBridges: MutableMap<WebsitePreviewAdapter, WebsitePreviewBridge> = LinkedHashMap()
    }
}

/** Ends the bridge's notice observation [handle] (WebsiteNoticeObservation's release, callable from Java). */
fun endNoticeObservation(bridge: WebsitePreviewBridge, handle: Long) {
    bridge.endNoticeObservation(handle.toULong())
}
