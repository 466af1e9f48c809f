/*
 * Releases the void-typed native future for the handle, the same native call used by the other
 * void freers.
 */
package com.alibaba.dalrinia.core

public object OpenChatFreer : (Long) -> Unit {
  override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
