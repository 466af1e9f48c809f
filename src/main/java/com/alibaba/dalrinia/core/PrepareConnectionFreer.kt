/*
 * Releases the void-typed native future for the handle after completion has read its status.
 */
package com.alibaba.dalrinia.core

public object PrepareConnectionFreer : (Long) -> Unit {
  override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
