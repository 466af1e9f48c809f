/*
 * Completes the valueless future through UniffiLib and returns nothing. The call status argument,
 * named continuation, receives the native outcome.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSuspend4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, continuation)
}
