/*
 * Polls the buffer-returning Rust future, and native code invokes callback with continuation once
 * the future can make progress.
 */
package com.alibaba.dalrinia.core

internal object SubscriptionCreditsPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
