/*
 * Releases a void future by handing its handle to UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object SessionCloseAfterAccountCancellation5 : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
    }
}
