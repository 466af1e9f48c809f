/*
 * Forwards a poll for a pointer-returning native future to UniffiLib. The handle, continuation
 * callback and pollResult go through unchanged.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSubscribe3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustFutureContinuationCallback,
        pollResult: Long,
    ) {
        UniffiLib.INSTANCE
            .ffi_qw_ffi_rust_future_poll_pointer(handle, continuation, pollResult)
    }
}
