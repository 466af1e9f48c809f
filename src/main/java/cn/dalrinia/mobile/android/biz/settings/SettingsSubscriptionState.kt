/*
 * Keeps the latest settings subscription snapshot plus loading and failure flags, and reports each
 * change through onChange. refresh reads a snapshot synchronously, then in one coroutine registers
 * an observer once and requests a fresh snapshot. Values from all three paths go through
 * updateSnapshot, which drops out-of-order ones. close is final and turns later calls into no-ops.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.SettingsSubscription

internal class SettingsSubscriptionState(
    private val access: SettingsRustAccess,
    private val onChange: () -> Unit,
    context: CoroutineContext = Dispatchers.Main.immediate,
) : AutoCloseable {
    var snapshot: SettingsSubscription? = null
        private set
    var isLoading = false
        private set

    var isFailed = false
        private set

    private var subscription: AutoCloseable? = null
    private var refreshJob: Job? = null
    private var closed = false
    /**
     * The supervisor is parented to any Job in the given context, so cancelling that parent also
     * cancels refresh work.
     */
    private val scope = CoroutineScope(context + SupervisorJob(context[Job]))

    fun updateSnapshot(value: SettingsSubscription) {
        if (closed) return
        // Example: with current generation 3 revision 5, generation 3 revision 4 is dropped,
        // generation 3 revision 5 is accepted again and fires onChange, and generation 4 revision
        // 0 replaces it.
        val current = snapshot
        // Only accept snapshots that are not older than the current one (unsigned ordering).
        if (
            current == null ||
            value.scopeGeneration.toULong() >= current.scopeGeneration.toULong() &&
            (value.scopeGeneration != current.scopeGeneration || value.revision.toULong() >= current.revision.toULong())
        ) {
            snapshot = value
            onChange()
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        scope.cancel()
        subscription?.close()
        subscription = null
        refreshJob = null
        snapshot = null
    }

    fun refresh() {
        if (closed) return
        // A call while a refresh is active does nothing, not even the synchronous read.
        if (refreshJob?.isActive == true) return
        isLoading = true
        isFailed = false
        when (val current = access.subscriptionSnapshot()) {
            is SettingsResult.Success -> updateSnapshot(current.value)
            is SettingsResult.Failed -> isFailed = true
        }
        onChange()

        // The job is stored before it is started, so a synchronous completion can still clear it.
        scope.launch(start = CoroutineStart.LAZY) {
            if (subscription == null) {
                // Observer callbacks are relaunched on scope, so they stop once close cancels it.
                when (val result = access.observeSubscription { value -> scope.launch { updateSnapshot(value) } }) {
                    is SettingsResult.Success -> if (closed) {
                        // close may have run while observeSubscription was running, so the new
                        // handle is released instead of kept.
                        result.value.close()
                    } else {
                        subscription = result.value
                    }
                    is SettingsResult.Failed -> isFailed = true
                }
            }
            if (closed) return@launch
            when (val result = access.refreshSubscription()) {
                is SettingsResult.Success -> {
                    updateSnapshot(result.value)
                    // A successful refresh still counts as failed while no observer is registered.
                    isFailed = subscription == null
                }
                is SettingsResult.Failed -> isFailed = true
            }
            // After close, the state that close reset is left alone and no change is reported.
            if (!closed) {
                refreshJob = null
                isLoading = false
                onChange()
            }
        }.also { refreshJob = it }.start()
    }
}
