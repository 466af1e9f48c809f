/*
 * Completes future p1 natively, with status p2 filled in, and returns its result as a RustBuffer
 * by value.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeSelectNewTaskDeviceCompleteRustBuffer : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
  override fun invoke(p1: Long,p2: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(p1,p2)
}
