/*
 * Polls the void-typed native future for the handle; native code invokes the callback with
 * pollData once the future is ready for another poll or completion.
 */
package com.alibaba.dalrinia.core

public object RespondToPermissionPoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, pollData)
  }
}
