/*
 * Frees a void future by passing its handle to UniffiLib.
 */
package com.alibaba.dalrinia.core

private object SessionCompleteAppleLogin5 : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
    }
}
