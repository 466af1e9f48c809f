/*
 * Releases the pointer-typed native future for the handle once completion has returned its
 * Pointer.
 */
package com.alibaba.dalrinia.core

public object PromptQueueFreer : (Long) -> Unit {
  override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(handle)
}
