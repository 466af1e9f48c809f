/*
 * Runs a suspending operation, logs and swallows ordinary exceptions, then applies the
 * controller's snapshot only if the controller is still active.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

import cn.dalrinia.mobile.android.base.logging.Log
import java.util.concurrent.CancellationException

/**
 * PerformOperation 协程引用。
 */
internal class PerformOperation(
    private val operation: suspend () -> Unit,
    private val controller: RemoteHistoryController,
) {
    suspend fun run() {
        try {
            operation()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of being logged as an
            // ordinary failure.
            throw e
        } catch (e: Exception) {
            Log.instance.warn(message = "remote history operation unavailable", target = "remote")
        }
        if (controller.isActive()) controller.applySnapshot()
    }
}
