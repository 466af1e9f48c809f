/*
 * Singleton Function3 that passes a future handle, continuation callback and continuation handle
 * straight to the native pointer poll call, so this step can be handed around as a value; it keeps
 * no state.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

// Polls the Rust future, passing the continuation callback and handle.
internal object SessionImConnections3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        uniffiRustFuture: Long,
        uniffiRustFutureContinuationCallback: UniffiRustFutureContinuationCallback,
        uniffiContinuationHandle: Long
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(uniffiRustFuture, uniffiRustFutureContinuationCallback, uniffiContinuationHandle)
}
