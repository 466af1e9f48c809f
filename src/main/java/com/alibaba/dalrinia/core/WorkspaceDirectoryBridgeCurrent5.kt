/*
 * Releases the native resources held by a buffer-returning Rust future.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeCurrent5 : (Long) -> Unit {
    override operator fun invoke(`future`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`future`)
}
