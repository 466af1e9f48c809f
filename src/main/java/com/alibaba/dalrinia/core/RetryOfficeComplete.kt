/*
 * Completes a void native future for the office retry; success or error is left in the status
 * argument.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object RetryOfficeComplete : Function2<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustCallStatus, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(`handle`, `status`)
    }
}
