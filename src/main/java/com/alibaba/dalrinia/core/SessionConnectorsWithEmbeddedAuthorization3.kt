/*
 * Polls a buffer-returning future by passing its handle, the continuation callback and the
 * caller's data value, all unchanged, to UniffiLib's rust_buffer poll entry point.
 */
package com.alibaba.dalrinia.core

internal object SessionConnectorsWithEmbeddedAuthorization3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data)
    }
}
