/*
 * Finishes a native future that yields no value; any call error is reported only through the
 * status argument.
 */
package com.alibaba.dalrinia.core

public object RespondToPermissionCompleter : (Long, UniffiRustCallStatus) -> Unit {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
