/*
 * Polls the buffer-returning native future identified by handle, passing the continuation callback
 * and callbackData to the rust-buffer poll call rather than the void one.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import kotlin.Function3

@Suppress("NOTHING_TO_INLINE", "RemoveRedundantBackticks", "PropertyName")
internal object CreateChatPoll : Lambda<Unit>(3), Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, callbackData)
    }
}
