/*
 * Polls a void native future and passes the callback and continuation through, so the native side
 * can signal the waiter to poll again or complete.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object RequestOfficePoll : Function3<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustFutureContinuationCallback, @JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(`handle`, `callback`, `continuation`)
    }
}
