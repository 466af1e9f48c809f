package com.alibaba.dalrinia.core

/**
 * Call only after the poll callback reports ready; failures go into the call status.
 */
private object ExplainCreditRejectionComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `continuation`)
}
