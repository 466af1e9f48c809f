/*
 * Polls a buffer-returning native future, forwarding the continuation callback and data handle to
 * the native poll.
 */
package com.alibaba.dalrinia.core

public data object CancellationOverviewPoll : Function3<Long, UniffiRustFutureContinuationCallback,
    Long, Unit> {
  override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, data)
}
