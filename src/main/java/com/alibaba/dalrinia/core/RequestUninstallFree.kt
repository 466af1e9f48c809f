/*
 * Frees the byte-returning native future for this handle once its byte is read.
 */
package com.alibaba.dalrinia.core

internal object RequestUninstallFree :
    (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(future)
}
