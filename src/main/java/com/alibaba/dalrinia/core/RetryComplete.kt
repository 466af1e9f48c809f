/*
 * Completes the retry future through the void complete call; the outcome can be seen only through
 * the status.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object RetryComplete : Function2<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustCallStatus, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(`handle`, `status`)
    }
}
