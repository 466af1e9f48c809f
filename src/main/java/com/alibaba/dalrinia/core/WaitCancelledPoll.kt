/*
 * Polls the wait-cancelled future that awaitResult starts, letting native code resume the waiting
 * call through callback and callbackData.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

object WaitCancelledPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit {
    return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, callbackData)
  }
}
