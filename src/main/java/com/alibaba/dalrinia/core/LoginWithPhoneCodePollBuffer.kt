/*
 * Polls the phone-code login's buffer-returning Rust future; the native side hands data back to
 * callback when the caller should continue.
 */
package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object LoginWithPhoneCodePollBuffer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        lib.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data)
    }
}
