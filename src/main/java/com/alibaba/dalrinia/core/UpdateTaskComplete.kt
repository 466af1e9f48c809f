package com.alibaba.dalrinia.core

/** Completes the Rust future of an update-task call and returns its RustBuffer. */
internal object UpdateTaskComplete : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    /**
     * Rust-side errors are written into status, not thrown here; check status before trusting the
     * returned buffer.
     */
    override fun invoke(
        handle: Long,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
            handle,
            status
        )
}
