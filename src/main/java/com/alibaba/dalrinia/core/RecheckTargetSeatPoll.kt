package com.alibaba.dalrinia.core

/**
 * Polls the rust_buffer future again until the callback signals it is ready.
 */
private object RecheckTargetSeatPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `callbackData`)
}
