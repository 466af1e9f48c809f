/*
 * Completes a buffer-returning future through UniffiLib, using its handle and call-status record,
 * and returns the RustBuffer by value.
 */
package com.alibaba.dalrinia.core

private object SessionConfirmFormalLoginAccount4 : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
    }
}
