/*
 * Invoking completes the held deferred, waking any awaiters; later invocations change nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import kotlinx.coroutines.CompletableDeferred

internal class AcceptedCallback(private val finished: CompletableDeferred<Unit>) : (() -> Unit) {
    override fun invoke() {
        finished.complete(Unit)
    }
}
