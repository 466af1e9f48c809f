/*
 * Finishes a native future that yields no value, using the same void completion call as the other
 * connection and chat completers.
 */
package com.alibaba.dalrinia.core

public object PrepareConnectionCompleter : (Long, UniffiRustCallStatus) -> Unit {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
