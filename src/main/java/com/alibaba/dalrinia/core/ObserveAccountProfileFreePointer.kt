package com.alibaba.dalrinia.core

// Callback function to free a uniffi future.
internal object ObserveAccountProfileFreePointer: (Long) -> Unit {
    override fun invoke(future: Long) {
        // Pointer-flavoured free, matching the pointer poll and complete for this call.
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
    }
}
