/*
 * Polls the byte-typed native future for the handle; native code invokes the callback with
 * pollData when it is ready to be polled again or completed.
 */
package com.alibaba.dalrinia.core

public object OpenChatCancellablePoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_i8(handle, callback, pollData)
  }
}
