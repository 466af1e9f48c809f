/*
 * Finishes the native future for the handle and returns its one-byte result, with any call error
 * written into the status.
 */
package com.alibaba.dalrinia.core

public object OpenChatCancellableCompleter : (Long, UniffiRustCallStatus) -> Byte {
  override fun invoke(
      handle: Long,
      status: UniffiRustCallStatus
  ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(handle, status)
}
