/*
 * Polls a buffer-returning Rust future through UniffiLib; the native side later calls callback
 * with data so the waiting caller can resume.
 */
package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object LoginWithDingtalkPollBuffer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        lib.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data)
    }
}
