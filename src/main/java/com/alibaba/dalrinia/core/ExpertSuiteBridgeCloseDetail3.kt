/*
 * Polls a native Rust future with no result value, giving the native library the handle,
 * continuation callback and callback data as they are.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeCloseDetail3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        handle: Long,
        callback: UniffiRustFutureContinuationCallback,
        callbackData: Long,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
}
