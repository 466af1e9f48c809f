/*
 * Polls the pointer-returning Rust future for ObserveSubscriptionCredits through UniffiLib,
 * handing callback and data to the native side for wake-ups.
 */
package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object ObserveSubscriptionCreditsPollPointer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        lib.ffi_qw_ffi_rust_future_poll_pointer(future, callback, data)
    }
}
