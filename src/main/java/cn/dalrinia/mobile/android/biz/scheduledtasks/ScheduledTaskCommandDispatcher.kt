/*
 * Runs suspend commands one at a time: the mutex admits one caller, and its command runs on a
 * single-lane view of Default.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ScheduledTaskCommandDispatcher {
    // Single lane so commands run one after another.
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
    private val mutex = Mutex()

    suspend fun <T> run(command: suspend () -> T): T =
        mutex.withLock { withContext(dispatcher) { command() } }
}
