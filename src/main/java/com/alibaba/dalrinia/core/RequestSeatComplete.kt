package com.alibaba.dalrinia.core

/**
 * Completion fills the call status; a result is only valid when the status is success.
 */
private object RequestSeatComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `continuation`)
}
