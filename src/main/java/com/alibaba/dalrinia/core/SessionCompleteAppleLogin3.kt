/*
 * Polls a void future, forwarding its handle, continuation callback and data value unchanged to
 * UniffiLib's void poll entry point.
 */
package com.alibaba.dalrinia.core

private object SessionCompleteAppleLogin3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, data)
    }
}
