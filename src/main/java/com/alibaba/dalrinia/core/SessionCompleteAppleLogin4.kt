/*
 * Completes a void future through UniffiLib using its handle and call-status record, and returns
 * nothing.
 */
package com.alibaba.dalrinia.core

private object SessionCompleteAppleLogin4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
    }
}
