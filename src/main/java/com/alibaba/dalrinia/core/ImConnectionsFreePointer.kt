package com.alibaba.dalrinia.core

// Callback function to free a uniffi future.
internal object ImConnectionsFreePointer: (Long) -> Unit {
    override fun invoke(future: Long) {
        // Pointer-flavoured free, matching the pointer completion used for this future.
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
    }
}
