/*
 * Polls a pointer-result Rust future; Rust uses the callback and continuation handle to say when
 * polling should resume.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionScheduledTasks3 : Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
    }
}
