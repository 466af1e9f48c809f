/*
 * Frees a pointer-returning future through UniffiLib's pointer free entry point.
 */
package com.alibaba.dalrinia.core

internal object SessionConnectorAuthorization5 : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
    }
}
