/*
 * Finishes the native future named by the handle and returns its result as a by-value RustBuffer,
 * with any call error written into the status.
 */
package com.alibaba.dalrinia.core

public object ContentPartsCompleter : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, status)
}
