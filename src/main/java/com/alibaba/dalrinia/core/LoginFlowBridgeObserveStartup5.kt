/*
 * Frees the pointer future for handle after its result is taken.
 */
package com.alibaba.dalrinia.core

internal object LoginFlowBridgeObserveStartup5 : (Long) -> Unit {
  override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(
          handle,
  )
}
