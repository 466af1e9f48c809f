/*
 * Runs a request, and if its generation is still current, clears the job and restores the stored
 * snapshot on failure.
 */
package cn.dalrinia.mobile.android.biz.login

import java.util.concurrent.CancellationException

private suspend fun runOperation(
    request: suspend () -> Boolean,
    holder: AuthenticationStateHolder,
    expectedOperationGeneration: Long
) {
    val succeeded = try {
        request()
    } catch (e: CancellationException) {
        // On cancellation it returns without touching the job or state.
        return
    }
    if (!holder.isOperationCurrent(expectedOperationGeneration)) return
    holder.operationJob = null
    if (!succeeded) {
        holder.applySnapshot(holder.store.currentSnapshot())
    }
}
