/*
 * Polls the handle's native future, which later calls the callback with data once it can make
 * progress.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object CreateTaskPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, data)
}
