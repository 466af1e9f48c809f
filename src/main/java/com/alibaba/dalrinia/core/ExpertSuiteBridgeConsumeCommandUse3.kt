/*
 * Polls a native Rust future whose result is a single byte, passing the continuation callback and
 * its data to the native library unchanged.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeConsumeCommandUse3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        handle: Long,
        callback: UniffiRustFutureContinuationCallback,
        callbackData: Long,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_i8(handle, callback, callbackData)
}
