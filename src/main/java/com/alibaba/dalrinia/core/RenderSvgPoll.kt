/*
 * Asks the native side to poll the future behind the handle, passing the callback and continuation
 * unchanged so the waiting caller can be resumed.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object RenderSvgPoll : Function3<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustFutureContinuationCallback, @JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `continuation`)
    }
}
