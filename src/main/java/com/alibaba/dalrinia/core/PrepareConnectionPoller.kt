/*
 * Polls the void-typed native future for the handle; native code calls the callback with pollData
 * when another poll or completion is due.
 */
package com.alibaba.dalrinia.core

public object PrepareConnectionPoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, pollData)
  }
}
