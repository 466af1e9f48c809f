/*
 * Keeps a value of type S loaded and reports it through onUpdate, with failed set to true when
 * loading or observing fails. start loads once synchronously and then launches observeBlock, and
 * each invalidation it signals launches another load. retry first reports (null, false), then runs
 * retryBlock, and on success loads again and re-observes. All the work runs in a child scope that
 * close cancels before it closes any stored observe handle.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive as isScopeActive
import unnamed.Closeables
import kotlinx.coroutines.SupervisorJob

internal class RemoteArtifactListObservation<S>(
    parentScope: CoroutineScope,
    private val loader: () -> S,
    private val observeBlock: suspend (onInvalidated: () -> Unit) -> AutoCloseable,
    private val retryBlock: suspend () -> Unit,
    private val activeCheck: () -> Boolean,
    private val onUpdate: (state: S?, failed: Boolean) -> Unit,
) : AutoCloseable {

    /**
     * The SupervisorJob's parent is the parent scope's Job, so cancelling the parent cancels this
     * scope, but close cancelling this scope leaves the parent running.
     */
    private val scope = CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))

    private var closed: Boolean = false
    private var started: Boolean = false
    private var lastValue: S? = null
    private var failed: Boolean = false
    private var retrying: Boolean = false

    private var observeJob: Job? = null
    private var retryJob: Job? = null
    private var observeHandle: AutoCloseable? = null

    /**
     * Every entry point checks this, and so does every resumption after a suspension, so nothing
     * is reported once closed or inactive.
     */
    private val isActive: Boolean
        get() = !closed && activeCheck()

    fun start() {
        // started is set only when active, so a call made while activeCheck is false can be
        // repeated later.
        if (started || !isActive) return
        started = true
        refresh()
        observe()
    }

    override fun close() {
        if (closed) return
        closed = true
        scope.cancel()
        val handle = observeHandle
        observeHandle = null
        lastValue = null
        handle?.let { Closeables.close(it) }
    }

    fun retry() {
        // A non-null retryJob means a retry is running, so overlapping calls are ignored.
        if (!isActive || retryJob != null) return
        onUpdate(null, false)
        // The job starts lazily and is stored before it starts, so that the body's retryJob = null
        // cannot be overwritten if the body runs immediately.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                retryBlock()
                if (!isActive) return@launch
                retryJob = null
                retrying = false
                failed = false
                refresh()
                observe()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (!isActive) return@launch
                retryJob = null
                // With retrying set, refresh keeps the error shown unless the loaded value differs
                // from lastValue.
                retrying = true
                onUpdate(null, true)
                refresh()
            }
        }
        retryJob = job
        job.start()
    }

    private fun observe() {
        if (!isActive || observeHandle != null || observeJob != null) return
        val job = scope.launch(start = CoroutineStart.LAZY) {
            var handle: AutoCloseable? = null
            try {
                handle = observeBlock {
                    // Each invalidation reloads inside the scope, so reloads stop once close
                    // cancels it.
                    scope.launch { refresh() }
                }
                // On this early return, handle is still set, and the finally block closes it.
                if (!isActive || !isScopeActive) {
                    return@launch
                }
                observeHandle = handle
                // the handle now belongs to observeHandle and must not be closed below
                handle = null
                observeJob = null
                failed = false
                refresh()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (!isActive) return@launch
                observeJob = null
                // failed blocks refresh until a successful retry clears it.
                failed = true
                onUpdate(null, true)
            } finally {
                handle?.let { Closeables.close(it) }
            }
        }
        observeJob = job
        job.start()
    }

    private fun refresh() {
        // Loads are skipped while a retry runs or after an observe failure.
        if (!isActive || retryJob != null || failed) return
        try {
            val next = loader()
            if (!isActive) return
            // after a failed retry only a changed value is reported
            if (retrying && next == lastValue) return
            lastValue = next
            retrying = false
            onUpdate(next, false)
        } catch (e: Exception) {
            if (!isActive) return
            onUpdate(null, true)
        }
    }
}
