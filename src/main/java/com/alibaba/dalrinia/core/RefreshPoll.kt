/*
 * Polls the native void future behind the first handle, passing the continuation callback and
 * second number through unchanged.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3
import kotlin.jvm.internal.Lambda

internal object RefreshPoll : Lambda<Unit>(3),
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustFutureContinuationCallback, p3: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(p1,p2,p3)
}
