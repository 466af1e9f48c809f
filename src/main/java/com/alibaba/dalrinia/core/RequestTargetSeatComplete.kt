package com.alibaba.dalrinia.core

/**
 * Takes the buffer out of the finished future and records errors in the continuation status.
 */
private object RequestTargetSeatComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `continuation`)
}
