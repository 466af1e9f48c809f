/*
 * Polls a void-returning Rust future through the native library, passing the continuation callback
 * and its data unchanged.
 */
package com.alibaba.dalrinia.core

object DesktopRemoteHomeBridgeSubmitNewTask3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, data)
    }
}
