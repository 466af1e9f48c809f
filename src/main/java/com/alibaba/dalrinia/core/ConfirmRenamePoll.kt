/*
 * Polls the void native future behind handle, which later calls callback with callbackData to
 * signal readiness.
 */
package com.alibaba.dalrinia.core

internal object ConfirmRenamePoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
