/*
 * Forwards future handle p1 and status p2 to the native void-future complete call, returning
 * nothing.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeSubmitHomeNewTaskCompleteVoid : Function2<Long, UniffiRustCallStatus, Unit> {
  override fun invoke(p1: Long,p2: UniffiRustCallStatus) { UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(p1,p2) }
}
