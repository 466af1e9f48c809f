package com.alibaba.dalrinia.core

// Callback function to free a uniffi future.
internal object LoginWithPhoneCodeFreeBuffer: (Long) -> Unit {
    override fun invoke(future: Long) {
        // Buffer-flavoured free, matching the buffer poll and complete for this call.
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
    }
}
