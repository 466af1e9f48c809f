/*
 * Polls a Rust future that yields no value, using the void variant; the native side reports
 * readiness by calling callback with data.
 */
package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object NoteForegroundPollVoid: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        lib.ffi_qw_ffi_rust_future_poll_void(future, callback, data)
    }
}
