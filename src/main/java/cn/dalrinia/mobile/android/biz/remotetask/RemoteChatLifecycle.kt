/*
 * Runs a remote chat handler through a one-time startup and then keeps it matched to a foreground
 * flag. start() launches a coroutine that calls pause and then resume, marks the object running
 * and calls reconcile. setForeground and retry launch reconcile again once running. reconcile,
 * serialized by a mutex, calls close for foreground or stop for background and reports failures
 * through onError only while open and enabled.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.logging.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.SuspendableHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.NonCancellable

internal class RemoteChatLifecycle(
    private val chat: SuspendableHandler,
    parentScope: CoroutineScope,
    private val enabledProvider: () -> Boolean,
    private val onError: (Exception) -> Unit,
) : AutoCloseable {
    /**
     * The SupervisorJob is a child of the parent's Job, so cancelling the parent also cancels this
     * scope. Cancelling this scope leaves the parent running, and one failed launch does not
     * cancel its siblings.
     */
    private val scope = CoroutineScope(
        parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job])
    )
    private val mutex = Mutex()

    private var closed = false
    private var starting = false
    private var running = false
    private var foreground = false
    /**
     * Once setForeground has been called, the argument passed to start no longer overwrites
     * foreground.
     */
    private var foregroundSet = false

    // Last state applied to the chat; null when it has to be applied again.
    private var pendingState: Boolean? = null

    fun setForeground(foreground: Boolean) {
        if (closed) return
        foregroundSet = true
        this.foreground = foreground
        if (running) scope.launch { reconcile() }
    }

    fun start(foreground: Boolean) {
        // starting stays true after a successful start, so start runs only once. It is reset only
        // when pause throws.
        if (starting || closed || !enabledProvider()) return
        starting = true
        if (!foregroundSet) this.foreground = foreground

        scope.launch {
            try {
                chat.pause()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                starting = false
                if (!closed && enabledProvider()) onError(e)
                return@launch
            }

            // Checked again because close or disabling can happen while pause is suspended.
            if (closed || !enabledProvider()) return@launch
            try {
                chat.resume()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                running = true
                if (!closed && enabledProvider()) onError(e)
                return@launch
            }

            // With foreground true, reconcile makes no call. With foreground false, it calls stop
            // once.
            pendingState = true
            running = true
            reconcile()
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        scope.launch(NonCancellable) {
            try {
                chat.start()
            } catch (_: Exception) {
                Log.instance.error("remote chat release failed", "remote")
            }
        }
        scope.cancel()
    }

    private suspend fun reconcile() {
        mutex.lock()
        try {
            // foreground is re-read on each pass, so a change made during a handler call is
            // applied before the lock is released.
            while (!closed && enabledProvider() && running && pendingState != foreground) {
                val state = foreground
                try {
                    if (state) chat.close() else chat.stop()
                    pendingState = state
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (!closed && enabledProvider()) onError(e)
                    return
                }
            }
        } finally {
            mutex.unlock()
        }
    }

    /** Forgets the applied state; starts if not started yet, otherwise re-applies it once running. */
    fun retry() {
        if (closed) return
        pendingState = null
        // Because pendingState is now null, a running reconcile calls close or stop even if that
        // state was already applied.
        if (!starting) start(foreground) else if (running) scope.launch { reconcile() }
    }
}
