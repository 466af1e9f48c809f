package com.alibaba.dalrinia.core

// Callback function to execute a uniffi completion.
internal object NoteForegroundCompleteVoid: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus) {
        val lib = UniffiLib.INSTANCE
        // Returns Unit; the status struct alone carries success or failure back.
        return lib.ffi_qw_ffi_rust_future_complete_void(future, continuation)
    }
}
