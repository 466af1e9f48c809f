/*
 * Frees a void-returning Rust future's handle through the native library.
 */
package com.alibaba.dalrinia.core

object DesktopRemoteHomeBridgeSubmitNewTask5: (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
    }
}
