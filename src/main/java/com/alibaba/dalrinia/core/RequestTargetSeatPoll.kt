package com.alibaba.dalrinia.core

/**
 * Buffer-returning poll, paired with the rust_buffer complete and free below.
 */
private object RequestTargetSeatPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `callbackData`)
}
