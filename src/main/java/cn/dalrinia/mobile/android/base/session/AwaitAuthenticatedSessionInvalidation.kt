/*
 * Callback that completes the given deferred on each call; once completed, later calls leave it
 * unchanged.
 */
package cn.dalrinia.mobile.android.base.session

import kotlinx.coroutines.CompletableDeferred

internal class AwaitAuthenticatedSessionInvalidation(
    private val settled: CompletableDeferred<Unit>,
) : () -> Unit {
    override fun invoke() { settled.complete(Unit) }
}
