/*
 * Polls the retry future by handle and forwards the callback and continuation unchanged to the
 * native void poll entry point.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object RetryPoll : Function3<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustFutureContinuationCallback, @JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(`handle`, `callback`, `continuation`)
    }
}
