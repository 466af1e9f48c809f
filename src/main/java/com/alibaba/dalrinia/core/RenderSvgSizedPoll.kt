/*
 * Polls the sized-render future by handle; the native side gets the callback and the continuation
 * value so it can signal when to check again.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object RenderSvgSizedPoll : Function3<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustFutureContinuationCallback, @JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `continuation`)
    }
}
