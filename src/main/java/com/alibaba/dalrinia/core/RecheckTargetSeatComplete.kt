package com.alibaba.dalrinia.core

/**
 * Reads the finished value; calling it before poll reports ready is not allowed.
 */
private object RecheckTargetSeatComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `continuation`)
}
