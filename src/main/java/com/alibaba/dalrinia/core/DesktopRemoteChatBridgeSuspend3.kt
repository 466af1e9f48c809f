/*
 * Polls a native future that yields no value, through UniffiLib's void poll entry. The handle,
 * continuation callback and pollResult are passed through unchanged.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSuspend3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustFutureContinuationCallback,
        pollResult: Long,
    ) {
        UniffiLib.INSTANCE
            .ffi_qw_ffi_rust_future_poll_void(handle, continuation, pollResult)
    }
}
