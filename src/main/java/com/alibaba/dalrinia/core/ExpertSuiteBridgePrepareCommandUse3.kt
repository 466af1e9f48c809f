/*
 * Polls the void native future for the handle, passing the continuation callback and callbackData
 * unchanged to UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgePrepareCommandUse3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
