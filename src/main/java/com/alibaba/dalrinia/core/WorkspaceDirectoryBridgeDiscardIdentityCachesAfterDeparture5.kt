/*
 * Releases the native resources held by a void Rust future handle.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeDiscardIdentityCachesAfterDeparture5 : (Long) -> Unit {
    override operator fun invoke(`future`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(`future`)
}
