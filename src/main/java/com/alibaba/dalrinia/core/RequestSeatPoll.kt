package com.alibaba.dalrinia.core

/**
 * Each poll passes callbackData back through the callback so the waiting caller resumes.
 */
private object RequestSeatPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `callbackData`)
}
