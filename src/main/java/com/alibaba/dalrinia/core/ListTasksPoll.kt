/*
 * Polls the native future by handle; native code later invokes the continuation with
 * continuationHandle, telling the waiting caller whether to poll again or complete.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object ListTasksPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  override operator fun invoke(
      handle: Long,
      continuation: UniffiRustFutureContinuationCallback,
      continuationHandle: Long
  ) {
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
        handle,
        continuation,
        continuationHandle
    )
  }
}
