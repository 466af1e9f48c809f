/*
 * Completes a finished buffer-returning Rust future, handing back its result buffer and writing
 * any failure into the call status.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeCurrentAccountSummary4 : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override operator fun invoke(`future`: Long, uniffiRustCallStatus: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`future`, `uniffiRustCallStatus`)
}
