/*
 * Frees a buffer-returning future through UniffiLib's rust_buffer free entry point.
 */
package com.alibaba.dalrinia.core

internal object SessionConnectorsWithAuthorization5 : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
    }
}
