/*
 * Finishes a native future that yields no value, so success or failure is carried only by the
 * status.
 */
package com.alibaba.dalrinia.core

public object RecoverConnectionCompleter : (Long, UniffiRustCallStatus) -> Unit {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
