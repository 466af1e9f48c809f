/*
 * Releases the byte-typed native future for the handle once its result has been taken by
 * completion.
 */
package com.alibaba.dalrinia.core

public object OpenChatCancellableFreer : (Long) -> Unit {
  override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(handle)
}
