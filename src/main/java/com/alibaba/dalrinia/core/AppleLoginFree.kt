/*
 * Frees a buffer-returning native future handle through the native buffer free function.
 */
package com.alibaba.dalrinia.core

public data object AppleLoginFree : Function1<Long, Unit> {
  override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
}
