/*
 * Passes the handle to the void free call, which releases the office retry future.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object RetryOfficeFree : Function1<@JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(`handle`)
    }
}
