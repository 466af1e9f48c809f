/*
 * Completes a finished void Rust future; there is no result, but any failure is still written into
 * the call status.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeDiscardIdentityCachesAfterDeparture4 : (Long, UniffiRustCallStatus) -> Unit {
    override operator fun invoke(`future`: Long, uniffiRustCallStatus: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(`future`, `uniffiRustCallStatus`)
}
