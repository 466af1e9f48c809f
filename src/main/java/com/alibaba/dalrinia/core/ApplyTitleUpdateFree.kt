/*
 * Releases the void native future behind handle; the handle should not be used afterwards.
 */
package com.alibaba.dalrinia.core

internal object ApplyTitleUpdateFree : (Long) -> Unit {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
    }
}
