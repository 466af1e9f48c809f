/*
 * Polls the pointer-typed native future for the handle; native code calls the callback with
 * pollData to signal readiness for another poll or for completion.
 */
package com.alibaba.dalrinia.core

public object PromptQueuePoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(handle, callback, pollData)
  }
}
