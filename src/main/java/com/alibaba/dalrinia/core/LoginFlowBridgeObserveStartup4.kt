/*
 * Completes the pointer future for handle, writing any error into status; the result pointer may
 * be null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object LoginFlowBridgeObserveStartup4 : (Long, UniffiRustCallStatus) -> Pointer? {
  override fun invoke(
          handle: Long,
          status: UniffiRustCallStatus,
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(handle, status)
}
