/*
 * Polls the LogoutFormalLogin buffer-returning Rust future through UniffiLib, passing callback and
 * data so the native side can signal progress.
 */
package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object LogoutFormalLoginPollBuffer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        lib.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data)
    }
}
