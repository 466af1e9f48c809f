/*
 * Polls the Rust future; Rust later invokes the callback with callbackData, signalling whether to
 * poll again or complete it.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object SharedDirectoryPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(
            handle,
            callback,
            callbackData,
        )
}
