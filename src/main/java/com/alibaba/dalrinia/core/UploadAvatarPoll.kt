/*
 * Polls the buffer-returning Rust future, and hands callback and continuation to native code so it
 * can signal readiness.
 */
package com.alibaba.dalrinia.core

internal object UploadAvatarPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
