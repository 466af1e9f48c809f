/*
 * Completes a native future that yields no value, so its outcome reaches the caller only through
 * status.
 */
package com.alibaba.dalrinia.core

public data object BindPhoneComplete : Function2<Long, UniffiRustCallStatus, Unit> {
  override operator fun invoke(future: Long, status: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
}
