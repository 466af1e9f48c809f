/*
 * Releases a native future by handle through the rust-buffer free call; never reuse that handle.
 */
package com.alibaba.dalrinia.core

internal object ListTasksFree : Function1<Long, Unit> {
  override operator fun invoke(handle: Long) {
    UniffiLib.INSTANCE
        .ffi_qw_ffi_rust_future_free_rust_buffer(
        handle
    )
  }
}
