package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScheduledTaskCommandDispatcher {
    // Single lane so commands run one after another.
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)

    /**
     * Suspends the caller until the command finishes on the lane, then returns its result.
     */
    suspend fun <T> run(command: suspend () -> T): T =
        withContext(dispatcher) { command() }
}
