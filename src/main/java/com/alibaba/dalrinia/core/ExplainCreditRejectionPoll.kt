package com.alibaba.dalrinia.core

/**
 * Polls with the rust_buffer variant, which must match the complete and free calls used for this
 * handle.
 */
private object ExplainCreditRejectionPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `callbackData`)
}
