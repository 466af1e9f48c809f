/*
 * Polls a void future by forwarding its handle, the continuation callback and the caller's data
 * value, all unchanged, to UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object SessionCloseAfterAccountCancellation3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, data)
    }
}
