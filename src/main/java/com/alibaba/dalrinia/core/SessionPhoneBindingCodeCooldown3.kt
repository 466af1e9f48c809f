/*
 * Polls a buffer-result Rust future, giving Rust the callback and continuation handle it uses to
 * signal when the future should be polled again.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionPhoneBindingCodeCooldown3 : Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
