package com.alibaba.dalrinia.core

// Callback function to free a uniffi future.
internal object LogoutFreeVoid: (Long) -> Unit {
    override fun invoke(future: Long) {
        // Void-flavoured free, matching LogoutPollVoid and LogoutCompleteVoid for the same handle.
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
    }
}
