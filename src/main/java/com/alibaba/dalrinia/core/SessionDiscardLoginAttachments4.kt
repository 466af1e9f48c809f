/*
 * Singleton Function2 that passes the future handle and call-status object to the native void
 * completion call. No value comes back, so the caller gets no result to lift.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

// Completes the Rust future, which has no result.
internal object SessionDiscardLoginAttachments4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(
        uniffiRustFuture: Long,
        uniffiStatus: UniffiRustCallStatus
    ) =
        uniffiRustFuture.let { rust_future ->
            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(rust_future, uniffiStatus)
        }
}
