package com.alibaba.dalrinia.core

/**
 * Uses the pointer variants, since this future yields an object rather than a buffer.
 */
private object ObservePoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(`handle`, `callback`, `callbackData`)
}
