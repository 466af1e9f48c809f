/*
 * Polls the pointer-returning Rust future, and native code calls callback with continuation once
 * the future can make progress.
 */
package com.alibaba.dalrinia.core

internal object SkillMarketPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
}
