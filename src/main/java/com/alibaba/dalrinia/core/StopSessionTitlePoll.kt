/*
 * Polls the void Rust future, and native code invokes callback with continuation when progress is
 * possible.
 */
package com.alibaba.dalrinia.core

internal object StopSessionTitlePoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
}
