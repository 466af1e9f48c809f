/*
 * Releases buffer-returning future p1 through the native rust-buffer free call.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeSelectHomeTargetFreeRustBuffer : Function1<Long, Unit> {
  override fun invoke(p1: Long) { UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(p1) }
}
