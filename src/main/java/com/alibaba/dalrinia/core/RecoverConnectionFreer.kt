/*
 * Releases the void-typed native future for the handle after its completion has been read.
 */
package com.alibaba.dalrinia.core

public object RecoverConnectionFreer : (Long) -> Unit {
  override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
