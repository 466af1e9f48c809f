package com.alibaba.dalrinia.core

/**
 * Returns the result buffer; the status must be checked before it is lifted.
 */
private object ListComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `continuation`)
}
