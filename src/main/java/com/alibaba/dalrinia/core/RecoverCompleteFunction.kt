package com.alibaba.dalrinia.core

/**
 * Internal object providing the complete step of Rust future execution for the
 * `recover` async method.
 */
internal object RecoverCompleteFunction : (Long, UniffiRustCallStatus) -> Unit {
    /**
     * Returns nothing; success or failure is reported only through status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
