/*
 * Forwards the future handle, continuation callback and its Long data unchanged to the native poll
 * call for buffer-returning futures.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeSelectNewTaskDevicePollRustBuffer : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
  override fun invoke(p1: Long,p2: UniffiRustFutureContinuationCallback,p3: Long) { UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(p1,p2,p3) }
}
