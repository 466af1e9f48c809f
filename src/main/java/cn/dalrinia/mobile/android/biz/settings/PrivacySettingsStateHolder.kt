/*
 * Keeps the privacy settings shown on screen in step with the settings layer. On creation it reads
 * a cached value, then starts two coroutines: one drains a conflated channel of snapshots into
 * applyState, and the other registers a change observer and then asks for a refresh. Refreshes and
 * sharing updates run one at a time as requests tagged with a generation number, and a request
 * whose generation has been superseded drops its result. State changes call the subscribers. close
 * cancels the scope, the subscription and the channel, and clears the state.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import unnamed.DataSharingState
import unnamed.SettingsPrivacyLoading

/**
 * Fields are read and written without locking, so the public methods and the scope's coroutines
 * are expected to share one thread.
 */
class PrivacySettingsStateHolder(
    private val settingsAccess: SettingsRustAccess,
    parentScope: CoroutineScope? = null,
) : AutoCloseable {
    enum class Status {
        LOADING,
        READY,
        FAILED,
        /**
         * STALE_REFRESH_FAILED means a refresh failed while settings are still shown; FAILED means
         * there are no settings at all.
         */
        STALE_REFRESH_FAILED,
        UPDATING,
    }

    private object EmptyCloseable : AutoCloseable {
        override fun close() = Unit
    }

    private val parentJob: CompletableJob = SupervisorJob()
    /**
     * Adding parentJob replaces any job from parentScope, so only close() cancels these
     * coroutines; parentScope contributes its other context elements.
     */
    private val scope = CoroutineScope((parentScope?.coroutineContext ?: Dispatchers.Main.immediate) + parentJob)
    private val subscribers = linkedMapOf<Long, () -> Unit>()
    private var nextSubscriberId = 0L
    /**
     * CONFLATED keeps only the newest undelivered snapshot, so a burst of changes reaches
     * applyState as the last one.
     */
    private val updateChannel = Channel<SettingsPrivacyLoading>(Channel.CONFLATED)
    /**
     * Bumped by each new request, by close and by an identity change, so older requests see a
     * mismatch and drop their result.
     */
    private var generation = 0L
    private var activeRequest: Job? = null
    internal var updateFailed = false
    private var closed = false
    private var subscription: AutoCloseable? = null
    internal var complete = true
    private var lastSnapshot: SettingsPrivacyLoading? = null
    private var pagingEnabled = false
    private var endReached = false
    /**
     * Rises on an identity change or when updating stops being allowed; selectSharing ignores
     * calls that pass an older value.
     */
    internal var version = 0L

    var status: Status = Status.LOADING
        private set
    var currentSettings: DataSharingState? = null
        private set

    init {
        currentSettings = when (val initial = settingsAccess.cachedPrivacy()) {
            is SettingsResult.Success -> initial.value
            else -> null
        }.also { status = if (it != null) Status.READY else Status.LOADING }
        scope.launch {
            for (loading in updateChannel) applyState(loading)
        }
        scope.launch {
            val newSubscription = try {
                // trySend does not suspend, so the observer callback returns at once and the
                // snapshot is handled later on the scope.
                settingsAccess.observeChanges { loading -> updateChannel.trySend(loading) }
            } catch (e: RuntimeException) {
                null
            }
            // close() may have run while observeChanges was being set up; in that case the new
            // subscription is closed here rather than kept.
            if (closed) {
                newSubscription?.close()
            } else {
                subscription = newSubscription
                requestRefresh()
            }
        }
    }

    fun isComplete(): Boolean = complete
    fun isPagingEnabled(): Boolean = pagingEnabled
    fun isEndReached(): Boolean = endReached
    fun getVersion(): Long = version

    fun refresh() {
        requestRefresh()
    }

    /** Must be called only from the caller's Main/UI thread. */
    fun subscribe(subscriber: () -> Unit): AutoCloseable {
        if (closed) return EmptyCloseable
        val id = nextSubscriberId++
        subscribers[id] = subscriber
        // The new subscriber is called once right away so it can read the current state.
        subscriber()
        return AutoCloseable { subscribers.remove(id) }
    }

    /** Must be called only from the caller's Main/UI thread. */
    fun retryIfFailed() {
        if (closed) return
        if (status == Status.FAILED || status == Status.STALE_REFRESH_FAILED) requestRefresh()
    }

    /** Must be called only from the caller's Main/UI thread. */
    fun selectSharing(sharing: SettingsDataSharing, expectedVersion: Long = version) {
        val previous = currentSettings
        // Only a complete, idle, READY holder with personal sharing, a different choice and a
        // matching version may start an update.
        if (closed || !complete || activeRequest != null || status != Status.READY ||
            previous?.personal != true || previous.dataSharing == sharing ||
            expectedVersion != version
        ) return
        // The update is prepared on the calling thread; the function it returns runs inside the
        // request coroutine.
        val update = settingsAccess.preparePersonalDataSharing(sharing)
        val expected = ++generation
        status = Status.UPDATING
        updateFailed = false
        notifySubscribers()
        startRequest(expected) { job ->
            val result = update()
            if (!tryFinishRequest(job, expected)) return@startRequest
            if (subscription != null) {
                // A live subscription delivers the new settings; only finish the request here.
                updateFailed = result is SettingsResult.Failed
                status = if (currentSettings == null) Status.FAILED else Status.READY
                notifySubscribers()
                return@startRequest
            }
            when (result) {
                is SettingsResult.Success -> currentSettings = result.value
                is SettingsResult.Failed -> {
                    // On failure the settings from before the call are restored and the failure is
                    // flagged for consumeUpdateFailed.
                    currentSettings = previous
                    updateFailed = true
                }
            }
            status = Status.READY
            notifySubscribers()
        }
    }

    private fun startRequest(expected: Long, operation: suspend (Job) -> Unit) {
        var job: Job? = null
        // LAZY start lets job be assigned before the body reads it, so the body receives its own
        // Job.
        job = scope.launch(start = CoroutineStart.LAZY) {
            val currentJob = job ?: return@launch
            if (!closed && expected == generation) operation(currentJob)
        }
        // activeRequest is set before start because, on an immediate dispatcher, the body may run
        // and call tryFinishRequest inside start().
        activeRequest = job
        job.start()
    }

    override fun close() {
        if (closed) return
        closed = true
        // Bumping generation makes any request still running fail tryFinishRequest.
        generation++
        cancelRequest()
        subscription?.close()
        subscription = null
        updateChannel.cancel()
        scope.cancel()
        subscribers.clear()
        currentSettings = null
    }

    private fun cancelRequest() {
        activeRequest?.cancel()
        activeRequest = null
    }

    private fun applyState(loading: SettingsPrivacyLoading) {
        // Duplicate and older snapshots are intentionally no-ops.
        if (closed) return
        // A snapshot is newer when identityGeneration is higher, or equal with a higher revision,
        // and the first snapshot always counts; after (2, 5), (2, 6) applies while (2, 5) and (1,
        // 9) are dropped.
        val newerRust = lastSnapshot?.let { previous ->
            loading.identityGeneration > previous.identityGeneration ||
                loading.identityGeneration == previous.identityGeneration &&
                loading.revision > previous.revision
        } ?: true
        if (!newerRust) return
        val previous = lastSnapshot
        val rustChanged = previous != null && loading.identityGeneration != previous.identityGeneration
        val pagingLost = previous?.canUpdate == true && !loading.canUpdate
        if (rustChanged || pagingLost) version++
        if (rustChanged) {
            // An identity change abandons any request in flight, so its result cannot land on the
            // new identity.
            generation++
            cancelRequest()
            updateFailed = false
        }
        lastSnapshot = loading
        val settings = loading.value
        currentSettings = settings
        complete = loading.canUpdate
        pagingEnabled = loading.localFailed
        endReached = loading.saveFailed
        // While an update runs, status stays UPDATING unless identity changed; the request then
        // sets the final status.
        if (rustChanged || status != Status.UPDATING) {
            status = when {
                settings == null && loading.refreshing -> Status.LOADING
                settings == null -> Status.FAILED
                loading.refreshFailed -> Status.STALE_REFRESH_FAILED
                else -> Status.READY
            }
        }
        notifySubscribers()
    }

    internal fun requestRefresh() {
        // A refresh asked for during an update or another refresh is ignored.
        if (closed || activeRequest != null) return
        val expected = ++generation
        status = if (currentSettings == null) Status.LOADING else Status.READY
        updateFailed = false
        notifySubscribers()
        startRequest(expected) { job ->
            val result = settingsAccess.refreshPrivacyIfStale()
            if (!tryFinishRequest(job, expected)) return@startRequest
            // With a live subscription the result arrives as a snapshot, so this path only clears
            // activeRequest.
            if (subscription != null) return@startRequest
            when (result) {
                is SettingsResult.Success -> {
                    currentSettings = result.value
                    status = Status.READY
                }
                is SettingsResult.Failed ->
                    status = if (currentSettings == null) Status.FAILED else Status.STALE_REFRESH_FAILED
            }
            notifySubscribers()
        }
    }

    private fun notifySubscribers() {
        if (closed) return
        // Iterating over a copy lets a subscriber unsubscribe during notification.
        subscribers.values.toList().forEach { it() }
    }

    private fun tryFinishRequest(job: Job, expected: Long): Boolean {
        if (closed || expected != generation) return false
        // activeRequest is cleared only if it still holds this job.
        if (activeRequest === job) activeRequest = null
        return true
    }

    /**
     * Returns the flag and resets it, so each failure is reported once.
     */
    fun consumeUpdateFailed(): Boolean = updateFailed.also { updateFailed = false }
}
