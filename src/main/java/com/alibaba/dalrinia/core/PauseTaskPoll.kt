package com.alibaba.dalrinia.core

import unnamed.Function32

/**
 * Hands the continuation to native code, which signals through it when the future should be polled
 * again.
 */
internal object PauseTaskPoll : Function32<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  override operator fun invoke(
      handle: Long,
      continuation: UniffiRustFutureContinuationCallback,
      continuationHandle: Long
  ) {
    UniffiLib.instanceLazy.nativeLib.ffi_qw_ffi_rust_future_poll_rust_buffer(
        handle,
        continuation,
        continuationHandle
    )
  }
}
