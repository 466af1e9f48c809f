package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function3

/**
 * Polls a future that yields a RustBuffer; the callback is invoked with callbackData when the
 * future can make progress.
 */
internal object VerifyPhoneCodePoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, callbackData)
    }
}
