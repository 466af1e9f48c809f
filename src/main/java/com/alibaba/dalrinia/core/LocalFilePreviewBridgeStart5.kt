/*
 * Frees a void Rust future by handing its handle to UniffiLib's free function.
 */
package com.alibaba.dalrinia.core

internal object LocalFilePreviewBridgeStart5: (Long) -> Unit {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
