/*
 * Finishes a native future that yields no value, so the only outcome to read afterwards is the
 * status.
 */
package com.alibaba.dalrinia.core

public object OpenChatCompleter : (Long, UniffiRustCallStatus) -> Unit {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
