/*
 * Forwards the future handle, continuation callback and its Long data unchanged to the native
 * void-future poll call.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeSubmitHomeNewTaskPollVoid : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  override fun invoke(p1: Long,p2: UniffiRustFutureContinuationCallback,p3: Long) { UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(p1,p2,p3) }
}
