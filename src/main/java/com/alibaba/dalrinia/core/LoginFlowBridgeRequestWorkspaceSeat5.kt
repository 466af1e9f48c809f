/*
 * Frees the RustBuffer future for handle; do not use the handle again.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeRequestWorkspaceSeat5 : (Long) -> Unit {
  override fun invoke(handle: Long) =
          UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
