/*
 * Polls the RustBuffer-returning native future for handle; native code later invokes callback with
 * callbackData, after which the caller polls again or completes.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeResendBindingCode3 :
  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
  override fun invoke(
          handle: Long,
          callback: UniffiRustFutureContinuationCallback,
          callbackData: Long,
  ) =
          UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
                  handle,
                  callback,
                  callbackData,
          )
}
