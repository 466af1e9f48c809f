/*
 * Polls the buffer-returning Rust future, and native code calls callback with continuation when
 * the future may advance.
 */
package com.alibaba.dalrinia.core

internal object UpdateNicknamePoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
