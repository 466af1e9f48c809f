package com.alibaba.dalrinia.core

/**
 * AccountProfileLift turns this kind of buffer into AccountContext.
 */
public data object AccountProfileComplete :
  Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
  override operator fun invoke(future: Long, status: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
}
