package cn.dalrinia.mobile.android.base.session

import unnamed.CompletableReceipt

/**
 * Each invocation calls complete(Unit) on the shared receipt, matching the () -> Unit callback
 * shape.
 */
internal class AwaitAuthenticatedSessionInvalidation(
    private val settled: CompletableReceipt<Unit>,
) : () -> Unit {
    override fun invoke() { settled.complete(Unit) }
}
