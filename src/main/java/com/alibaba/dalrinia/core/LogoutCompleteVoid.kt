package com.alibaba.dalrinia.core

// Callback function to execute a uniffi completion.
internal object LogoutCompleteVoid: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus) {
        val lib = UniffiLib.INSTANCE
        // No value comes back; only the status struct carries the outcome.
        return lib.ffi_qw_ffi_rust_future_complete_void(future, continuation)
    }
}
