/*
 * Completes a finished void Rust future, writing any native error into the given call status.
 */
package com.alibaba.dalrinia.core

internal object ConversationDirectoryBridgeResumeAndRefresh4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(
        handle: Long,
        status: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
