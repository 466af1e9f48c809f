package com.alibaba.dalrinia.core

// Callback function to poll a uniffi future.
internal object LogoutPollVoid: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val lib = UniffiLib.INSTANCE
        // Void poll: this future yields no value, only a completion status.
        lib.ffi_qw_ffi_rust_future_poll_void(future, callback, data)
    }
}
