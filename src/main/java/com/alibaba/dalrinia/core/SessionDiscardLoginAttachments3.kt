/*
 * Singleton Function3 that hands the future handle, continuation callback and continuation handle
 * to the native void poll call unchanged, for futures that carry no value; it keeps no state.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

// Polls the Rust future, passing the continuation callback and handle.
internal object SessionDiscardLoginAttachments3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        uniffiRustFuture: Long,
        uniffiRustFutureContinuationCallback: UniffiRustFutureContinuationCallback,
        uniffiContinuationHandle: Long
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(uniffiRustFuture, uniffiRustFutureContinuationCallback, uniffiContinuationHandle)
}
