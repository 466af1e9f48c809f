/*
 * Completes a void-returning Rust future through the native library, passing the call status
 * object along.
 */
package com.alibaba.dalrinia.core

object DesktopRemoteHomeBridgeSubmitNewTask4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
    }
}
