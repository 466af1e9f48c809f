/*
 * Polls the native rust-buffer future through UniffiLib. The handle, the continuation callback to
 * invoke on progress, and pollResult go through as given.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSubmitFollowUp3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustFutureContinuationCallback,
        pollResult: Long,
    ) {
        UniffiLib.INSTANCE
            .ffi_qw_ffi_rust_future_poll_rust_buffer(handle, continuation, pollResult)
    }
}
