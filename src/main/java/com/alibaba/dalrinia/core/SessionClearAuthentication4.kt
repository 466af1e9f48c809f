/*
 * Passes a void future's handle and call-status record to UniffiLib's void completion entry point;
 * nothing is returned.
 */
package com.alibaba.dalrinia.core

private object SessionClearAuthentication4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
    }
}
