/*
 * Frees a pointer-returning native future handle through the native pointer free function.
 */
package com.alibaba.dalrinia.core

public data object LocalDataFree : Function1<Long, Unit> {
  override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
}
