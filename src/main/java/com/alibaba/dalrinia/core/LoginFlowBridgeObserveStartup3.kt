/*
 * Polls the pointer-returning native future for handle, which later invokes callback with
 * callbackData to signal readiness or another poll.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeObserveStartup3 :
  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(
          handle: Long,
          callback: UniffiRustFutureContinuationCallback,
          callbackData: Long,
  ) =
          UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(
                  handle,
                  callback,
                  callbackData,
          )
}
