/*
 * Runs posted actions and holds subscriptions for a remote page only while the availability check
 * passes. The first failed check closes everything and then calls onUnavailable. Closeables
 * tracked after closing are released at once.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class RemotePageDelivery(
    parentScope: CoroutineScope,
    private val availability: () -> Boolean,
    private val onUnavailable: () -> Unit,
) : AutoCloseable {
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * The SupervisorJob sits under the parent's Job, so cancelling this scope on close leaves the
     * parent running, and a failing action does not cancel its siblings.
     */
    private val scope = CoroutineScope(
        parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]),
    )
    private var closed = false

    fun checkAvailable(): Boolean {
        if (closed) return false
        if (availability()) return true
        close()
        onUnavailable()
        return false
    }

    fun track(closeable: AutoCloseable) {
        if (closed) {
            closeable.releaseQuietly()
            return
        }
        closeables += closeable
    }

    fun post(action: () -> Unit) {
        // The check runs inside the launched coroutine, so availability is tested when the action
        // runs, not when it is posted.
        scope.launch {
            if (checkAvailable()) action()
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        scope.cancel()
        closeables.toList().forEach { it.releaseQuietly() }
        closeables.clear()
    }

    fun AutoCloseable.releaseQuietly() {
        try {
            close()
        } catch (e: Exception) {
            Log.warn("remote page subscription release failed", "remote")
        }
    }
}
