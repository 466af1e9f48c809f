/*
 * Asks native code to poll a void Rust future and invoke the callback with data when it can
 * progress.
 */
package com.alibaba.dalrinia.core

internal object ConversationDirectoryBridgeRetryNextPage3 :
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, data)
}
