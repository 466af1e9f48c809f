/*
 * Polls a pointer-result Rust future, handing over the callback and continuation handle that Rust
 * uses to wake the waiting caller.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionScheduledSessionHistory3 : Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
    }
}
