/*
 * Finishes a void future by passing its handle and call-status record to UniffiLib; nothing is
 * returned.
 */
package com.alibaba.dalrinia.core

internal object SessionCloseAfterAccountCancellation4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
    }
}
