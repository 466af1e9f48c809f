package com.alibaba.dalrinia.core

/**
 * Asks the native side to poll the void future for handle, passing callback and callbackData; the
 * native side later calls callback with callbackData to say whether to poll again.
 */
internal object SetEnabledPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        callback: UniffiRustFutureContinuationCallback,
        callbackData: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
