/*
 * Polls the void-typed native future for the handle; the callback gets pollData back from native
 * code when the future should be polled again or completed.
 */
package com.alibaba.dalrinia.core

public object RecoverConnectionPoller : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) {
      UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, pollData)
  }
}
