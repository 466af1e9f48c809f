package com.alibaba.dalrinia.core

/**
 * Uses the rust_buffer poll variant because the result is a serialized ContinuationResult.
 */
private object SessionConfirmFormalLoginAccount3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data)
    }
}
