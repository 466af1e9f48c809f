/*
 * Reads the finished rust-buffer future's result through UniffiLib. The second argument is named
 * continuation, but it is the call status that receives the native outcome.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSubmitDraft4 : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, continuation)
}
