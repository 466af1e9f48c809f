/*
 * Polls a pointer-returning future, forwarding its handle, continuation callback and data value
 * unchanged to UniffiLib's pointer poll entry point.
 */
package com.alibaba.dalrinia.core

internal object SessionConnectorAuthorization3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, data)
    }
}
