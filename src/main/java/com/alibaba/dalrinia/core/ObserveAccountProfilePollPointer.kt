/*
 * Polls the pointer-returning Rust future for ObserveAccountProfile; the native side calls
 * callback with data when the caller should continue.
 */
package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object ObserveAccountProfilePollPointer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        lib.ffi_qw_ffi_rust_future_poll_pointer(future, callback, data)
    }
}
