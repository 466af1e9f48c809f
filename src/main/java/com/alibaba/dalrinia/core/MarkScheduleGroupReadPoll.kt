/*
 * Asks the void native future behind handle to make progress; the native side later invokes
 * callback, passing callbackData back.
 */
package com.alibaba.dalrinia.core

internal object MarkScheduleGroupReadPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
