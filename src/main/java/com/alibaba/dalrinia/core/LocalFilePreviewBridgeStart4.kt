/*
 * Completes a void Rust future through UniffiLib, passing the handle and the caller's call-status
 * object straight through.
 */
package com.alibaba.dalrinia.core

internal object LocalFilePreviewBridgeStart4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = 
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
