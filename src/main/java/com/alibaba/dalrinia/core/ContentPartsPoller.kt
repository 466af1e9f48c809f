/*
 * Polls the RustBuffer-typed native future for the handle; native code later invokes the callback,
 * passing pollData back, to signal that the future should be polled again or completed.
 */
package com.alibaba.dalrinia.core

public object ContentPartsPoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, pollData)
  }
}
