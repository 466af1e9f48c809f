/*
 * Polls the void native future identified by handle, giving the native side the continuation
 * callback and the callbackData value it passes back to that callback when signalling readiness.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import kotlin.Function3

@Suppress("NOTHING_TO_INLINE", "RemoveRedundantBackticks", "PropertyName")
internal object CancelTurnPoll : Lambda<Unit>(3), Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
