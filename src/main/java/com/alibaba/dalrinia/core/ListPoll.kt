package com.alibaba.dalrinia.core

/**
 * The callback fires with callbackData whenever the future should be polled again.
 */
private object ListPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `callbackData`)
}
