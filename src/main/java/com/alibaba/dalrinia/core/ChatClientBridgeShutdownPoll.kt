/*
 * Forwards a future handle, continuation callback and continuation value unchanged to the native
 * void-future poll call, returning nothing.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeShutdownPoll :
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override operator fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)

}
