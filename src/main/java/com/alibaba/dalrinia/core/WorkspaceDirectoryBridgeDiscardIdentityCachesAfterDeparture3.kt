/*
 * Polls a Rust future that yields no value, using the void variant; the native side invokes the
 * continuation with the callback data when polling can proceed.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeDiscardIdentityCachesAfterDeparture3 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `uniffiCallbackData`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(`future`, `continuation`, `uniffiCallbackData`)
}
