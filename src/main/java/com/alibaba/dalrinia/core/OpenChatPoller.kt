/*
 * Polls the void-typed native future for the handle; the callback receives pollData back when the
 * future makes progress.
 */
package com.alibaba.dalrinia.core

public object OpenChatPoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, pollData)
  }
}
