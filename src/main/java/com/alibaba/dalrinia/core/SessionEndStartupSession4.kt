/*
 * Singleton Function2 that passes the future handle and call-status object to the native buffer
 * completion call, then returns the RustBuffer.ByValue from that call as is.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

// Completes the Rust future and returns its buffer result.
internal object SessionEndStartupSession4 : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(
        uniffiRustFuture: Long,
        uniffiStatus: UniffiRustCallStatus
    ): RustBuffer.ByValue =
        uniffiRustFuture.let { rust_future ->
            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(rust_future, uniffiStatus)
        }
}
