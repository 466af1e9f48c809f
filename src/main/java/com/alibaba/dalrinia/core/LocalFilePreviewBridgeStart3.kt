/*
 * Polls a void Rust future by forwarding the handle, continuation callback and data value
 * unchanged to UniffiLib's poll function.
 */
package com.alibaba.dalrinia.core

internal object LocalFilePreviewBridgeStart3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, data)
}
