package com.alibaba.dalrinia.core

// Callback function to free a uniffi future.
internal object NoteForegroundFreeVoid: (Long) -> Unit {
    override fun invoke(future: Long) {
        // Void-flavoured free, matching NoteForegroundPollVoid and NoteForegroundCompleteVoid for
        // this handle.
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
    }
}
