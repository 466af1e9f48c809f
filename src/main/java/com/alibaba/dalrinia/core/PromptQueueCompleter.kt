/*
 * Finishes the native future for the handle and returns the raw native Pointer it produced, which
 * ChatPromptQueueBridgeLifter can wrap; any error goes into the status.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

public object PromptQueueCompleter : (Long, UniffiRustCallStatus) -> Pointer {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(handle, status)
}
