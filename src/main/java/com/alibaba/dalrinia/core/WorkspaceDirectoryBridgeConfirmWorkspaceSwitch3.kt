/*
 * Polls a buffer-returning Rust future through the native library, which invokes the continuation
 * with the callback data once polling can proceed.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeConfirmWorkspaceSwitch3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `uniffiCallbackData`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`future`, `continuation`, `uniffiCallbackData`)
}
