/*
 * Forwards future handle p1 to the native void-future free call, releasing it.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeRetryAttachmentFreeVoid : Function1<Long, Unit> {
  override fun invoke(p1: Long) { UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(p1) }
}
