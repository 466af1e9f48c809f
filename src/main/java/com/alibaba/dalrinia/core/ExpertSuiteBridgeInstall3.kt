/*
 * Polls the void native future for the handle, and UniffiLib answers through the given
 * continuation callback with callbackData passed back alongside.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeInstall3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
