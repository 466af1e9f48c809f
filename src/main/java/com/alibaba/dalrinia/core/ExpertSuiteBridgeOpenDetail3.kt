/*
 * Polls the void-result native future for the handle, handing the continuation callback and
 * callbackData straight to UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeOpenDetail3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
