/*
 * Tracks one load coroutine for the latest observed value and reports its outcome only if no newer
 * observe or close superseded it. Each observe closes first, cancelling the earlier job and
 * clearing current.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Observes one value at a time; observing a new value or closing cancels the previous load. */
internal class RemoteFileSourceObserver<T : Any>(
    private val scope: CoroutineScope,
    private val load: suspend (T) -> Unit,
    private val onCompleted: (T, RemoteFileSourceResult) -> Unit,
    private val onOutcome: (RemoteFileSourceOutcome) -> Unit = {},
) : AutoCloseable {
    private var current: T? = null
    private var job: Job? = null
    override fun close() {
        current = null
        job?.cancel()
        job = null
    }

    // Closing first means the action runs with no value observed and the previous job cancelled.
    suspend fun <R> runAfterClose(action: suspend () -> R): R {
        close()
        return action()
    }

    fun observe(value: T) {
        close()
        current = value
        job = scope.launch {
            val outcome = try {
                load(value)
                RemoteFileSourceOutcome.CLOSED
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (e: Exception) {
                RemoteFileSourceOutcome.FAILED
            }
            // The identity check skips completions for replaced values. For example, after
            // observe(a) then observe(b), current is b, so a's late finish reports nothing.
            if (isActive && current === value) {
                // A throwing onOutcome is recorded as a flag in the result, so onCompleted still
                // runs.
                val outcomeCallbackFailed = runCatching { onOutcome(outcome) }.isFailure
                onCompleted(value, RemoteFileSourceResult(outcome, outcomeCallbackFailed))
            }
        }
    }
}
