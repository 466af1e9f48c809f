/*
 * Completes a void native future by handle; nothing is returned, so only the status shows whether
 * the call failed.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object RequestOfficeComplete : Function2<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustCallStatus, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(`handle`, `status`)
    }
}
