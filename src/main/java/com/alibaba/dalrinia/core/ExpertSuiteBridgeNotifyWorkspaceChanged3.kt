/*
 * Polls the void native future for the handle, and UniffiLib signals progress through the
 * continuation callback with callbackData.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeNotifyWorkspaceChanged3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
