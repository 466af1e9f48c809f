/*
 * Completes the RustBuffer future for handle once polling reports readiness, writing any error
 * into status and returning the buffer.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeRefreshPhoneCooldown4 :
  (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
  override fun invoke(handle: Long, status: UniffiRustCallStatus) =
          UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
                  handle,
                  status,
          )
}
