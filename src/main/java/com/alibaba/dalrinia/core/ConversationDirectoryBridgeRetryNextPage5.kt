/*
 * Releases the native void Rust future held by this handle.
 */
package com.alibaba.dalrinia.core

internal object ConversationDirectoryBridgeRetryNextPage5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
