/*
 * Frees the native future for handle; the handle is invalid afterwards.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeEnterPhoneBinding5 : (Long) -> Unit {
  override fun invoke(handle: Long) =
          UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
