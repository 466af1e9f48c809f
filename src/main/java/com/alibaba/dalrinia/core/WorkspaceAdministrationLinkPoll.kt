/*
 * Polls a workspace administration link future; native code invokes callback with callbackData
 * once the future can make progress.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

object WorkspaceAdministrationLinkPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit {
    return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, callbackData)
  }
}
