/*
 * Holds the devices page state (snapshot, failure, loading and invalidated flags) and calls
 * observers after each change. Construction subscribes to repository changes, which invalidate the
 * holder, and starts a refresh. Each operation goes through perform, which runs one repository
 * call at a time in a coroutine, then reads the primary snapshot and publishes it only if the
 * holder is still open, valid and the repository active. Nothing in this class clears the
 * invalidated flag, and close releases the scope, subscription and repository.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DeviceSettingsRepository
import unnamed.DevicesPageSnapshot

class DevicesPageStateHolder(
    private val repository: DeviceSettingsRepository,
    parentScope: CoroutineScope? = null,
) : AutoCloseable {

    private val scope: CoroutineScope
    private var job: Job? = null
    private var closed = false
    private var subscription: AutoCloseable? = null
    private var snapshot: DevicesPageSnapshot? = null
    private var failure: DevicesFailure? = null
    private var loading: Boolean = false
    private var invalidated: Boolean = false
    private val observers = linkedSetOf<() -> Unit>()

    init {
        // With no parent scope the work runs on the main dispatcher immediately; the added
        // SupervisorJob replaces any Job in the context, so this scope is cancelled through close.
        val coroutineContext = parentScope?.coroutineContext ?: Dispatchers.Main.immediate
        scope = CoroutineScope(coroutineContext + SupervisorJob())
        subscription = repository.subscribe { invalidate() }
        refresh()
    }

    fun isInvalidated(): Boolean = invalidated

    fun getFailure(): DevicesFailure? = failure

    fun isLoading(): Boolean = loading

    private fun perform(operation: suspend () -> DevicesFailure?) {
        // Calls made while one operation is loading, or after invalidation or close, are dropped,
        // not queued.
        if (closed || invalidated || loading) return
        if (!repository.isActive) {
            invalidate()
            return
        }
        loading = true
        failure = null
        notifyObservers()

        // Starting lazily assigns job before the body runs; an eager start on an immediate
        // dispatcher could finish first, set job to null, and then be overwritten with a finished
        // job.
        val task = scope.launch(start = CoroutineStart.LAZY) {
            val operationFailure = operation()
            // The holder may have been closed or invalidated while the operation was suspended.
            if (closed || invalidated) return@launch
            if (!repository.isActive) {
                invalidate()
                return@launch
            }
            val nextSnapshot = repository.getPrimary()
            // The repository read can suspend too, so the same checks are repeated before
            // publishing.
            if (closed || invalidated) return@launch
            if (!repository.isActive) {
                invalidate()
                return@launch
            }
            snapshot = nextSnapshot
            // An operation failure wins; with none, a null snapshot still reports INTERNAL, so a
            // successful fetch with no primary device shows as an error.
            failure = operationFailure ?: if (nextSnapshot == null) DevicesFailure.INTERNAL else null
            loading = false
            job = null
            notifyObservers()
        }
        job = task
        task.start()
    }

    fun getSnapshot(): DevicesPageSnapshot? = snapshot

    fun refresh() {
        perform { repository.fetchDevices() }
    }

    fun requestConnection(target: String) {
        perform { repository.loadDevice(target) }
    }

    /**
     * Cancels any running operation and reports IDENTITY_CHANGED; since invalidated stays set,
     * every later perform returns at once.
     */
    fun invalidate() {
        if (closed || invalidated) return
        invalidated = true
        snapshot = null
        failure = DevicesFailure.IDENTITY_CHANGED
        loading = false
        job?.cancel()
        job = null
        notifyObservers()
    }

    fun addObserver(observer: () -> Unit): AutoCloseable {
        if (closed) {
            return NoOpCloseable
        }
        observers += observer
        // Called once on registration so a new observer sees the current state without waiting for
        // a change.
        observer()
        return AutoCloseable { observers -= observer }
    }

    private fun notifyObservers() {
        if (closed) return
        // Iterating over a copy lets an observer add or remove observers while being notified.
        observers.toList().forEach { observer -> observer() }
    }

    override fun close() {
        if (closed) return
        closed = true
        job?.cancel()
        job = null
        scope.cancel()
        subscription?.close()
        subscription = null
        repository.close()
        snapshot = null
        observers.clear()
    }

    private object NoOpCloseable : AutoCloseable {
        override fun close() = Unit
    }
}
