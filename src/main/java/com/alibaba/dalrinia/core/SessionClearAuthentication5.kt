/*
 * Releases a void future by handing its handle to UniffiLib's void free entry point.
 */
package com.alibaba.dalrinia.core

private object SessionClearAuthentication5 : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
    }
}
