/*
 * Hands a future handle to the native rust-buffer free call; the handle must not be reused
 * afterwards.
 */
package com.alibaba.dalrinia.core

internal object ListSessionGroupsFree : Function1<Long, Unit> {
  override operator fun invoke(handle: Long) {
    UniffiLib.INSTANCE
        .ffi_qw_ffi_rust_future_free_rust_buffer(
        handle
    )
  }
}
