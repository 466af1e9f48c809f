/*
 * Polls a pointer-result Rust future, passing the callback and continuation handle Rust uses to
 * report when to poll again.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionRecoverChatClient3 : Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
    }
}
