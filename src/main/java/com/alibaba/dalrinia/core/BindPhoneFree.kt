/*
 * Frees a no-value native future handle through the native void free function.
 */
package com.alibaba.dalrinia.core

public data object BindPhoneFree : Function1<Long, Unit> {
  override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
}
