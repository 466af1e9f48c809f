/*
 * Polls the retry-pending-identity native future by its handle, passing the continuation callback
 * and its data to the native poll call unchanged.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeRetryPendingIdentity3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(futureHandle: Long, callback: UniffiRustFutureContinuationCallback, continuationData: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(futureHandle, callback, continuationData)
}
