/*
 * Asks the native side to poll this unit-returning future. It later invokes the callback with the
 * data value to resume waiting.
 */
package com.alibaba.dalrinia.core

internal object RetryDetailPoll :
    (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long
    ) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(
            future,
            callback,
            data,
        )
}
