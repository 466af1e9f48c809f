package com.alibaba.dalrinia.core

/**
 * AccountContextLift turns this kind of buffer into AccountContext.
 */
public data object AccountContextComplete :
  Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
  override operator fun invoke(future: Long, status: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
}
